// Stand-in for Minecraft's Overlay (not the real class): a loading overlay that blocks input while set.
package net.minecraft.client.gui.screens;

public abstract class Overlay {
}
