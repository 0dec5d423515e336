// Stand-in for Bukkit's Entity (not the real interface, here a plain class): wraps the Minecraft entity it stands for.
package org.bukkit.entity;

public class Entity {
    private final net.minecraft.world.entity.Entity handle;

    public Entity(net.minecraft.world.entity.Entity handle) {
        this.handle = handle;
    }

    public net.minecraft.world.entity.Entity getHandle() {
        return handle;
    }
}
