/*
 * On the first isPluginEnabled call, caches whether Bukkit's plugin manager reports the plugin
 * named in stringTable[0] as enabled. A check that throws an exception prints it and caches false.
 */
package group.taczexpands.dist;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.bukkit.Bukkit;

public final class PlaceholderPluginChecker {
  private static String[] stringTable;

  static {
    // This block comes first in class initialisation, so stringTable is set before instance and
    // the Lazy are created.
    initStringTable();
  }
  
  public static final PlaceholderPluginChecker instance = new PlaceholderPluginChecker();

  private static final boolean checkPluginEnabled() {
    try {
      return Bukkit.getPluginManager().isPluginEnabled(stringTable[0]);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  private static final Lazy pluginEnabled = LazyKt.lazy(PlaceholderPluginChecker::checkPluginEnabled);

  public final boolean isPluginEnabled() {
    return (Boolean) pluginEnabled.getValue();
  }

  private PlaceholderPluginChecker() {}

  private static void initStringTable() {
    stringTable = new String[]{
      StringDecryptor.decrypt("", -1457464605)
    };
  }
}
