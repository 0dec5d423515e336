/*
 * Reports whether a class, named by a string produced by StringDecryptor, can be loaded. The check
 * runs once, on the first isAvailable call, through a Kotlin lazy value, and later calls reuse
 * that cached answer.
 */
package group.taczexpands.dist;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ModClassChecker {
    public static final ModClassChecker INSTANCE;
    private static final Lazy classAvailable;
    private static String[] classNames;

    static {
        // Fills classNames before the lazy is created, so the array is set before checkClass can
        // run.
        initStrings();
        INSTANCE = new ModClassChecker();
        classAvailable = LazyKt.lazy(ModClassChecker::checkClass);
    }

    public final boolean isAvailable() {
        return (Boolean)classAvailable.getValue();
    }

    private ModClassChecker() {
    }

    private static void initStrings() {
        classNames = new String[]{
                StringDecryptor.decrypt("", -913971505)
        };
    }

    /**
     * Class.forName also initializes the class when it is found; any failure is printed and turned
     * into the second fixed result.
     */
    private static final boolean checkClass() {
        try {
            Class.forName(classNames[0]);
            return (0 >>> 1 << 3 >> 4 ^ 1) != 0;
        } catch (Exception e) {
            e.printStackTrace();
            return ((0x4ea49f6f & 0x45fc4179) << 3 ^ 0x1612c7 ^ 0x2536198f) != 0;
        }
    }
}
