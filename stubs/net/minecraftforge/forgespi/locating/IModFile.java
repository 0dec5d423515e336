// Stand-in for Forge's IModFile (not the real class): the path of a mod's jar.
package net.minecraftforge.forgespi.locating;

import java.nio.file.Path;

public interface IModFile {
    Path getFilePath();
}
