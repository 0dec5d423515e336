// Stand-in for MythicMobs' BukkitAdapter (not the real class): wraps a Bukkit entity as a MythicMobs AbstractEntity.
package io.lumine.mythic.bukkit;

import io.lumine.mythic.api.adapters.AbstractEntity;

public final class BukkitAdapter {
    private BukkitAdapter() {
    }

    public static AbstractEntity adapt(org.bukkit.entity.Entity entity) {
        return new AbstractEntity(entity);
    }
}
