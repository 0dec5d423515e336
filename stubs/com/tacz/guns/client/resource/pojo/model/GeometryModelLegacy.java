// Stand-in for the gun mod's legacy-format Bedrock geometry (not the real class): its list of bones.
package com.tacz.guns.client.resource.pojo.model;

import java.util.ArrayList;
import java.util.List;

public class GeometryModelLegacy {
    private List<BonesItem> bones = new ArrayList<>();

    public List<BonesItem> getBones() {
        return bones;
    }

    public void setBones(List<BonesItem> bones) {
        this.bones = bones;
    }
}
