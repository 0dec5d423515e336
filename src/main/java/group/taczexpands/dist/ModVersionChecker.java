/*
 * Answers two compatibility questions from Forge's ModList, using three mod ids decoded when the
 * class initializes. One question is whether the first mod is loaded. The other is whether the
 * second mod is loaded and the third id resolves to a container whose major version meets a
 * minimum. Both methods call ModList.get() each time, so their results follow the current mod list
 * instead of a cached answer.
 */
package group.taczexpands.dist;

import kotlin.jvm.optionals.OptionalsKt;

import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;

public final class ModVersionChecker {
    public static final ModVersionChecker INSTANCE;

    static {
        // modIds has no initializer, so its declaration further down does not reset the array that
        // initModIds fills here before INSTANCE is built.
        initModIds();
        INSTANCE = new ModVersionChecker();
    }

    private static void initModIds() {
        modIds = new String[]{
                StringDecryptor.decrypt("", 181218860),
                StringDecryptor.decrypt("", -218002453),
                StringDecryptor.decrypt("", 459175410)
        };
    }

    private static String[] modIds;

    public final boolean isIrisLoaded() {
        if (ModList.get().isLoaded(modIds[0])) {
            return ((0 >>> 4 & 0x21cd09b6) >>> 4 >>> 4 >> 4 ^ 1) != 0;
        } else {
            return ((0x5916a498 & 0x132b9061 ^ 0x6123903) >> 1 << 4 ^ 0xb885c810) != 0;
        }
    }

    public final boolean isCompatibleVersion() {
        ModList modList = ModList.get();
        if (!modList.isLoaded(modIds[1])) {
            return (((2095301777 >>> 2 & 0x8c115e) >>> 2 | 0x1052e) ^ 0x3056f) != 0;
        } else {
            // The loaded check uses modIds[1] while the container lookup uses modIds[2]; an id
            // with no container gets its own fixed result.
            ModContainer container = (ModContainer)OptionalsKt.getOrNull(modList.getModContainerById(modIds[2]));
            if (container == null) {
                return ((686637090 << 1 | 0x3f31d9ea) ^ 0x7ffbd9ee) != 0;
            } else {
                // Only the major component of the version is compared, so minor and patch numbers
                // never change the outcome.
                int majorVersion = container.getModInfo().getVersion().getMajorVersion();
                int requiredMajor = (1 << 3 << 1 & 4) >>> 2 ^ 3;
                if (majorVersion < requiredMajor) {
                    return ((0x28b606cd ^ 0x1ced1ac0 ^ 0x26515301) >>> 3 >>> 1 & 0xea8210 ^ 0x208010) != 0;
                } else {
                    return ((0 ^ 0x49e27aa9 | 0x38cb1f9) ^ 0x4beefbf8) != 0;
                }
            }
        }
    }

    private ModVersionChecker() {
    }
}
