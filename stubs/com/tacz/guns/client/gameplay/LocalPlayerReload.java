// Stand-in for the gun mod's LocalPlayerReload (not the real class): the local player's reload; cancelReload only records the cancel.
package com.tacz.guns.client.gameplay;

public class LocalPlayerReload {
    private int cancelCount;

    public void cancelReload() {
        cancelCount++;
    }

    public int getCancelCount() {
        return cancelCount;
    }
}
