// Stand-in for Forge's FMLPaths (not the real class): game folders under a root the host can set (working directory by default).
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    GAMEDIR(""),
    MODSDIR("mods"),
    CONFIGDIR("config");

    private static Path root = Paths.get("").toAbsolutePath();
    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** Sets the game folder for a run; the other folders follow it. */
    public static void loadAbsolutePaths(Path rootPath) {
        root = rootPath.toAbsolutePath().normalize();
    }

    public Path relative() {
        return Paths.get(relative);
    }

    public Path get() {
        return relative.isEmpty() ? root : root.resolve(relative);
    }
}
