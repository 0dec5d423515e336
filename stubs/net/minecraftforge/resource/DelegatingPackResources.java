// Stand-in for Forge's DelegatingPackResources (not the real class): one pack made of several packs; lookups go to the first that has it.
package net.minecraftforge.resource;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.AbstractPackResources;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;
import net.minecraft.server.packs.resources.IoSupplier;

public class DelegatingPackResources extends AbstractPackResources {
    /**
     * Only getPackInfo returns this: metadata lookups are not overridden, whereas Forge's class
     * answers the pack section with it.
     */
    private final PackMetadataSection packInfo;
    private final List<PackResources> delegates;

    public DelegatingPackResources(String packId, boolean isBuiltin, PackMetadataSection packInfo, List<? extends PackResources> packs) {
        super(packId, isBuiltin);
        this.packInfo = packInfo;
        this.delegates = new ArrayList<>(packs);
    }

    public PackMetadataSection getPackInfo() {
        return packInfo;
    }

    public List<PackResources> getChildren() {
        return delegates;
    }

    @Override
    public IoSupplier<InputStream> m_8017_(String... path) {
        for (PackResources pack : delegates) {
            IoSupplier<InputStream> s = pack.m_8017_(path);
            if (s != null) return s;
        }
        return null;
    }

    @Override
    public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location) {
        for (PackResources pack : delegates) {
            IoSupplier<InputStream> s = pack.m_214146_(type, location);
            if (s != null) return s;
        }
        return null;
    }

    @Override
    public void m_8031_(PackType type, String namespace, String path, PackResources.ResourceOutput output) {
        for (PackResources pack : delegates) pack.m_8031_(type, namespace, path, output);
    }

    @Override
    public Set<String> m_5698_(PackType type) {
        Set<String> out = new HashSet<>();
        for (PackResources pack : delegates) out.addAll(pack.m_5698_(type));
        return out;
    }

    @Override
    public void close() {
        for (PackResources pack : delegates) pack.close();
    }
}
