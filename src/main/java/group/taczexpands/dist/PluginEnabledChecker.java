package group.taczexpands.dist;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.bukkit.Bukkit;

@SuppressWarnings("all")
public final class PluginEnabledChecker {	private static String[] pluginNames;
	
	private static void initPluginNames() {
		pluginNames = new String[] {
			StringDecryptor.decrypt("", -1281686630)
		};
	}
	
	static {
		initPluginNames();
	}
	
    public static final PluginEnabledChecker INSTANCE = new PluginEnabledChecker();
    private static final Lazy enabled$delegate = LazyKt.lazy(PluginEnabledChecker::checkPluginEnabled);

    private static final boolean checkPluginEnabled() {
        try {
            return Bukkit.getPluginManager().isPluginEnabled(pluginNames[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private PluginEnabledChecker() {
    }

    public final boolean isPluginEnabled2() {
        return ((Boolean) enabled$delegate.getValue());
    }
}
