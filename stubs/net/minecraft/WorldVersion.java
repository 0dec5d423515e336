// Stand-in for Minecraft's WorldVersion (not the real interface): name and pack formats of a game version.
package net.minecraft;

import net.minecraft.server.packs.PackType;

public class WorldVersion {
    private final String name;
    private final int resourcePackVersion;
    private final int dataPackVersion;

    public WorldVersion(String name, int resourcePackVersion, int dataPackVersion) {
        this.name = name;
        this.resourcePackVersion = resourcePackVersion;
        this.dataPackVersion = dataPackVersion;
    }

    /** getName */
    public String m_132493_() { return name; }

    /** getPackVersion: client resources or server data */
    public int m_264084_(PackType type) {
        return type.name().startsWith("CLIENT") ? resourcePackVersion : dataPackVersion;
    }
}
