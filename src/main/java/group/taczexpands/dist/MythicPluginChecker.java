/*
 * Tells whether the Bukkit plugin named by pluginNames[0] is enabled. It asks the plugin manager
 * only on the first isPluginEnabled call and keeps that answer in a Kotlin Lazy.
 */
package group.taczexpands.dist;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.bukkit.Bukkit;

@SuppressWarnings("all")
public final class MythicPluginChecker {	private static String[] pluginNames;
	
	private static void initPluginNames() {
		pluginNames = new String[] {
			StringDecryptor.decrypt("", -1281686630)
		};
	}
	
	static {
		initPluginNames();
	}
	
    public static final MythicPluginChecker INSTANCE = new MythicPluginChecker();
    private static final Lazy enabled$delegate = LazyKt.lazy(MythicPluginChecker::checkPluginEnabled);

    private static final boolean checkPluginEnabled() {
        // An exception from the check prints its trace and gives false, which the Lazy then keeps
        // as the answer for later calls.
        try {
            return Bukkit.getPluginManager().isPluginEnabled(pluginNames[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private MythicPluginChecker() {
    }

    public final boolean isPluginEnabled() {
        return ((Boolean) enabled$delegate.getValue());
    }
}
