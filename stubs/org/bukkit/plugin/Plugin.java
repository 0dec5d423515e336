// Stand-in for Bukkit's Plugin (not the real interface): a named plugin.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
