// Stand-in for Minecraft's KeyboardInput (not the real class): the player's input read from the key mappings of the options.
package net.minecraft.client.player;

import net.minecraft.client.Options;

public class KeyboardInput extends Input {
    private final Options options;

    public KeyboardInput(Options options) {
        this.options = options;
    }
}
