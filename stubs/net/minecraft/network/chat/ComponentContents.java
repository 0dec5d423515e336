// Stand-in for Minecraft's ComponentContents (not the real class): the own text of a component, without siblings.
package net.minecraft.network.chat;

public interface ComponentContents {
    /** the plain text these contents show */
    String text();
}
