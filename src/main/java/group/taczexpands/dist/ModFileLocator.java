/*
 * Looks up the file path of a loaded mod through Forge's ModList, using an id produced by
 * StringDecryptor.
 */
package group.taczexpands.dist;

import java.io.File;

import net.minecraftforge.fml.ModList;

public final class ModFileLocator {
    public static final ModFileLocator INSTANCE;
    private static String[] modIds;

    static {
        initModIds();
        INSTANCE = new ModFileLocator();
    }

    private static void initModIds() {
        modIds = new String[]{StringDecryptor.decrypt("", -1690815792)};
    }

    public final File getModFile() {
        try {
            // Any exception along this chain, for example when the id is not loaded, yields null
            // instead of propagating, so callers must check for null.
            return ModList.get().getModFileById(modIds[0]).getFile().getFilePath().toFile();
        } catch (Exception e) {
            return null;
        }
    }

    private ModFileLocator() {}
}
