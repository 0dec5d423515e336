// Stand-in for the gun mod's GunRecoil (not the real class): the pitch and yaw key frames of a gun's recoil (either may be null).
package com.tacz.guns.resource.pojo.data.gun;

public class GunRecoil {
    private GunRecoilKeyFrame[] pitch;
    private GunRecoilKeyFrame[] yaw;

    public GunRecoilKeyFrame[] getPitch() {
        return pitch;
    }

    public void setPitch(GunRecoilKeyFrame[] pitch) {
        this.pitch = pitch;
    }

    public GunRecoilKeyFrame[] getYaw() {
        return yaw;
    }

    public void setYaw(GunRecoilKeyFrame[] yaw) {
        this.yaw = yaw;
    }
}
