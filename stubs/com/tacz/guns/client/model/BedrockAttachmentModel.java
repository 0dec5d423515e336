// Stand-in for the gun mod's BedrockAttachmentModel (not the real class): an animated Bedrock model of an attachment; adds nothing.
package com.tacz.guns.client.model;

import com.tacz.guns.client.resource.pojo.model.BedrockModelPOJO;
import com.tacz.guns.client.resource.pojo.model.BedrockVersion;

public class BedrockAttachmentModel extends BedrockAnimatedModel {
    public BedrockAttachmentModel(BedrockModelPOJO pojo, BedrockVersion version) {
        super(pojo, version);
    }
}
