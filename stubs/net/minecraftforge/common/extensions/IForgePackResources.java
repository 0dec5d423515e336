// Stand-in for Forge's IForgePackResources (not the real class): the isHidden flag Forge adds to PackResources.
package net.minecraftforge.common.extensions;

public interface IForgePackResources {
    default boolean isHidden() {
        return false;
    }
}
