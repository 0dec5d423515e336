// Stand-in for Minecraft's IoSupplier (not the real class): opens something that may fail with an IOException.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

@FunctionalInterface
public interface IoSupplier<T> {
    /** get */
    T m_247737_() throws IOException;

    /** create: opens the file each time */
    static IoSupplier<InputStream> m_246697_(Path path) { return () -> Files.newInputStream(path); }
}
