// Stand-in for Minecraft's ResourceManager (not the real class): looks resources up across the loaded packs.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;

public interface ResourceManager {
    /** getNamespaces */
    Set<String> m_7187_();

    /** getResource: the top-most pack's file */
    Optional<Resource> m_213713_(ResourceLocation location);

    /** listResources: files under the folder (in every namespace) whose id passes the filter */
    Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter);

    /** listPacks */
    Stream<PackResources> m_7536_();
}
