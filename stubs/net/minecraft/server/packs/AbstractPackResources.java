// Stand-in for Minecraft's AbstractPackResources (not the real class): keeps the pack id and builtin flag; metadata is read
// from the pack's root pack.mcmeta.
package net.minecraft.server.packs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

public abstract class AbstractPackResources implements PackResources {
    private final String name;
    private final boolean isBuiltin;

    protected AbstractPackResources(String name, boolean isBuiltin) {
        this.name = name;
        this.isBuiltin = isBuiltin;
    }

    @Override
    public <T> T m_5550_(MetadataSectionSerializer<T> deserializer) throws IOException {
        IoSupplier<InputStream> supplier = m_8017_(PACK_META);
        if (supplier == null) return null;
        // Unlike Minecraft, which logs a malformed pack.mcmeta and returns null, a JSON parse
        // failure here leaves this method as an exception.
        try (Reader reader = new InputStreamReader(supplier.m_247737_(), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            return json.has(deserializer.m_7991_()) ? deserializer.m_6322_(json.getAsJsonObject(deserializer.m_7991_())) : null;
        }
    }

    @Override
    public String m_5542_() { return name; }

    @Override
    public boolean m_246538_() { return isBuiltin; }
}
