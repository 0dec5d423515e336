// Stand-in for the gun mod's ClientMessagePlayerMelee (not the real class): client-to-server melee request; carries no data.
package com.tacz.guns.network.message;

public class ClientMessagePlayerMelee {
    public ClientMessagePlayerMelee() {
    }
}
