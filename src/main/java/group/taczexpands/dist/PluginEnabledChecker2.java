package group.taczexpands.dist;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.bukkit.Bukkit;

public final class PluginEnabledChecker2 {
  private static String[] stringTable;

  static {
    initStringTable();
  }
  
  public static final PluginEnabledChecker2 instance = new PluginEnabledChecker2();

  private static final boolean checkPluginEnabled() {
    try {
      return Bukkit.getPluginManager().isPluginEnabled(stringTable[0]);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  private static final Lazy pluginEnabled = LazyKt.lazy(PluginEnabledChecker2::checkPluginEnabled);

  public final boolean isPluginEnabled3() {
    return (Boolean) pluginEnabled.getValue();
  }

  private PluginEnabledChecker2() {}

  private static void initStringTable() {
    stringTable = new String[]{
      StringDecryptor.decrypt("", -1457464605)
    };
  }
}
