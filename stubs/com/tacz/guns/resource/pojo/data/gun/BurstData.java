// Stand-in for the gun mod's BurstData (not the real class): the burst fire mode's rounds per minute.
package com.tacz.guns.resource.pojo.data.gun;

public class BurstData {
    private int bpm = 200;

    public int getBpm() {
        return bpm;
    }
}
