// Stand-in for Minecraft's PackResources (not the real class): one pack's files (root files, typed resources, namespaces).
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.function.BiConsumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraftforge.common.extensions.IForgePackResources;

public interface PackResources extends AutoCloseable, IForgePackResources {
    String METADATA_EXTENSION = ".mcmeta";
    String PACK_META = "pack.mcmeta";

    /** getRootResource */
    IoSupplier<InputStream> m_8017_(String... path);

    /** getResource */
    IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location);

    /** listResources: every resource of the namespace whose path starts with the given path */
    void m_8031_(PackType type, String namespace, String path, ResourceOutput output);

    /** getNamespaces */
    Set<String> m_5698_(PackType type);

    /** getMetadataSection */
    <T> T m_5550_(MetadataSectionSerializer<T> deserializer) throws IOException;

    /** packId */
    String m_5542_();

    /** isBuiltin */
    default boolean m_246538_() { return false; }

    @Override
    void close();

    @FunctionalInterface
    interface ResourceOutput extends BiConsumer<ResourceLocation, IoSupplier<InputStream>> {
    }
}
