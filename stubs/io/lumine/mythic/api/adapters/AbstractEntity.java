// Stand-in for MythicMobs' AbstractEntity (not the real class): MythicMobs' wrapper of a Bukkit entity.
package io.lumine.mythic.api.adapters;

public class AbstractEntity {
    private final org.bukkit.entity.Entity bukkitEntity;

    public AbstractEntity(org.bukkit.entity.Entity bukkitEntity) {
        this.bukkitEntity = bukkitEntity;
    }

    public org.bukkit.entity.Entity getBukkitEntity() {
        return bukkitEntity;
    }
}
