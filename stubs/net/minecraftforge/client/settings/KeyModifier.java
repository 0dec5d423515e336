// Stand-in for Forge's KeyModifier (not the real enum): the modifier a key mapping needs.
package net.minecraftforge.client.settings;

public enum KeyModifier {
    CONTROL, SHIFT, ALT, NONE
}
