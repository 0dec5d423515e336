// Stand-in for Minecraft's Pack (not the real class): a pack entry (id, title, how to open it, where it goes). Unlike
// Minecraft, creating one does not open the pack to read its pack.mcmeta.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public class Pack {
    private final String id;
    private final Component title;
    private final boolean required;
    private final ResourcesSupplier resources;
    private final PackType packType;
    private final Position defaultPosition;
    private final PackSource packSource;

    private Pack(String id, Component title, boolean required, ResourcesSupplier resources, PackType packType, Position defaultPosition, PackSource packSource) {
        this.id = id;
        this.title = title;
        this.required = required;
        this.resources = resources;
        this.packType = packType;
        this.defaultPosition = defaultPosition;
        this.packSource = packSource;
    }

    /** readMetaAndCreate */
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources, PackType packType, Position position, PackSource source) {
        return new Pack(id, title, required, resources, packType, position, source);
    }

    /** getId */
    public String m_10446_() { return id; }

    /** getTitle */
    public Component m_10429_() { return title; }

    /** isRequired */
    public boolean m_10449_() { return required; }

    /** getDefaultPosition */
    public Position m_10451_() { return defaultPosition; }

    /** getPackSource */
    public PackSource m_10453_() { return packSource; }

    public PackType getPackType() { return packType; }

    /** open */
    public PackResources m_10445_() { return resources.open(id); }

    @FunctionalInterface
    public interface ResourcesSupplier {
        PackResources open(String id);
    }

    public enum Position { TOP, BOTTOM }
}
