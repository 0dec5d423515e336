// Stand-in for Bukkit's PluginManager (not the real interface, here a plain class): plugins by name and whether each is enabled.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PluginManager {
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Set<String> enabled = new HashSet<>();

    public void addPlugin(Plugin plugin, boolean isEnabled) {
        plugins.put(plugin.getName(), plugin);
        if (isEnabled) {
            enabled.add(plugin.getName());
        } else {
            enabled.remove(plugin.getName());
        }
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }
}
