// Stand-in for the gun mod's BedrockAmmoModel (not the real class): an animated Bedrock model of an ammo item; adds nothing.
package com.tacz.guns.client.model;

import com.tacz.guns.client.resource.pojo.model.BedrockModelPOJO;
import com.tacz.guns.client.resource.pojo.model.BedrockVersion;

public class BedrockAmmoModel extends BedrockAnimatedModel {
    public BedrockAmmoModel(BedrockModelPOJO pojo, BedrockVersion version) {
        super(pojo, version);
    }
}
