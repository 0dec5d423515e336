// Stand-in for the gun mod's ClientMessagePlayerShoot (not the real class): client-to-server shot request with its timestamp.
package com.tacz.guns.network.message;

public class ClientMessagePlayerShoot {
    private final long timestamp;

    public ClientMessagePlayerShoot(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
