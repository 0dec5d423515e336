// Stand-in for the gun mod's ServerMessageRefreshRefitScreen (not the real class): server-to-client "refresh the refit screen"; carries no data.
package com.tacz.guns.network.message;

public class ServerMessageRefreshRefitScreen {
    public ServerMessageRefreshRefitScreen() {
    }
}
