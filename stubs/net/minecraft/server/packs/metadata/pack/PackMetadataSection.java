// Stand-in for Minecraft's PackMetadataSection (not the real class): a pack's description and format number.
package net.minecraft.server.packs.metadata.pack;

import com.google.gson.JsonObject;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;

public class PackMetadataSection {
    /** TYPE: the "pack" section */
    public static final MetadataSectionSerializer<PackMetadataSection> f_243696_ = new MetadataSectionSerializer<>() {
        @Override
        public String m_7991_() { return "pack"; }

        @Override
        public PackMetadataSection m_6322_(JsonObject json) {
            Component description = json.has("description") && json.get("description").isJsonPrimitive()
                    ? Component.m_237113_(json.get("description").getAsString())
                    : Component.Serializer.m_130701_(String.valueOf(json.get("description")));
            // A missing pack_format gives a NullPointerException here, where Minecraft throws a
            // JsonSyntaxException naming the missing member.
            return new PackMetadataSection(description, json.get("pack_format").getAsInt());
        }
    };

    private final Component description;
    private final int packFormat;

    public PackMetadataSection(Component description, int packFormat) {
        this.description = description;
        this.packFormat = packFormat;
    }

    /** getDescription */
    public Component m_10373_() { return description; }

    /** getPackFormat */
    public int m_10374_() { return packFormat; }
}
