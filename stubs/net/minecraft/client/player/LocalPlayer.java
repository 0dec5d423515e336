// Stand-in for Minecraft's LocalPlayer (not the real class): the client's own player with its movement Input.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
    public Input f_108618_ = new Input(); // input

    public LocalPlayer(ClientLevel level) {
        super(level);
    }

    public Input getInput() { return f_108618_; }

    public void setInput(Input input) { this.f_108618_ = input; }
}
