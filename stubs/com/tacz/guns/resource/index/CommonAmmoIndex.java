// Stand-in for the gun mod's CommonAmmoIndex (not the real class): holds an ammo's index POJO.
package com.tacz.guns.resource.index;

import com.tacz.guns.resource.pojo.AmmoIndexPOJO;

public class CommonAmmoIndex {
    private final AmmoIndexPOJO pojo;

    public CommonAmmoIndex(AmmoIndexPOJO pojo) {
        this.pojo = pojo;
    }

    public AmmoIndexPOJO getPojo() {
        return pojo;
    }
}
