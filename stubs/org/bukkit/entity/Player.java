// Stand-in for Bukkit's Player (not the real interface, here a plain class): a Bukkit entity with a plain map of granted permissions.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

public class Player extends Entity {
    private final Map<String, Boolean> permissions = new HashMap<>();

    public Player(net.minecraft.world.entity.player.Player handle) {
        super(handle);
    }

    public void setPermission(String permission, boolean granted) {
        permissions.put(permission, granted);
    }

    public boolean hasPermission(String permission) {
        return permissions.getOrDefault(permission, false);
    }
}
