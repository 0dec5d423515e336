// Stand-in for the gun mod's recoil key frame (not the real class): a time and its value(s).
package com.tacz.guns.resource.pojo.data.gun;

public class GunRecoilKeyFrame {
    private float time;
    private float[] value;

    public GunRecoilKeyFrame() {
    }

    public GunRecoilKeyFrame(float time, float[] value) {
        this.time = time;
        this.value = value;
    }

    public float getTime() {
        return time;
    }

    public float[] getValue() {
        return value;
    }
}
