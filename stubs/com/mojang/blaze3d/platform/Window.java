// Stand-in for Minecraft's Window (not the real class): framebuffer size and GUI scale; no OS window.
package com.mojang.blaze3d.platform;

public class Window {
    private int width;
    private int height;
    private double guiScale = 1.0;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** getWidth */
    public int m_85441_() { return width; }

    /** getHeight */
    public int m_85442_() { return height; }

    public int getWidth() { return width; }
    public int getHeight() { return height; }

    /** getGuiScaledWidth */
    public int m_85445_() { return (int) Math.ceil(width / guiScale); }

    /** getGuiScaledHeight */
    public int m_85446_() { return (int) Math.ceil(height / guiScale); }

    /** getGuiScale */
    public double m_85449_() { return guiScale; }

    /** setGuiScale */
    public void m_85378_(double scale) { this.guiScale = scale; }

    /** resize helper for a host */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
