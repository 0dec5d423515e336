/*
 * Answers whether certain mods are present by looking up mod ids in Forge's ModList. It reads four
 * ids from modIds, which the static block fills before INSTANCE is created. Each check queries
 * ModList on every call, so nothing is cached.
 */
package group.taczexpands.dist;

import kotlin.jvm.optionals.OptionalsKt;

import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;

public final class ModLoadedChecker {
    private static String[] modIds;
    public static final ModLoadedChecker INSTANCE;

    /**
     * Uses the second id.
     */
    public final boolean isVehicleModLoaded() {
        return ModList.get().isLoaded(modIds[1]);
    }

    public final boolean isFirstModLoaded() {
        // Uses the first id.
        return ModList.get().isLoaded(modIds[0]);
    }

    // True only when the mod is present with a major version below 3
    public final boolean isCompatibleModVersion() {
        ModList list = ModList.get();
        // The loaded check uses the third id, and the version lookup below uses the fourth id.
        // Both must pass for the result to be true.
        if (!list.isLoaded(modIds[2])) {
            return false;
        } else {
            ModContainer container = (ModContainer) OptionalsKt.getOrNull(list.getModContainerById(modIds[3]));
            if (container == null) {
                return false;
            } else {
                // Example: version 2.5.0 has major 2, which gives true. Version 3.0.0 gives false.
                int majorVersion = container.getModInfo().getVersion().getMajorVersion();
                return majorVersion < 3;
            }
        }
    }

    private ModLoadedChecker() {
    }

    private static void initModIds() {
        modIds = new String[]{StringDecryptor.decrypt("", 116521726), StringDecryptor.decrypt("", 874496114), StringDecryptor.decrypt("", -1012029883), StringDecryptor.decrypt("", -1573534442)};
    }

    static {
        initModIds();
        INSTANCE = new ModLoadedChecker();
    }
}
