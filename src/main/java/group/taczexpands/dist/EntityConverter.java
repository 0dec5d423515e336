/*
 * Static shortcuts that convert entities between Bukkit and Minecraft types, delegating both
 * directions to the shared PermissionBridge instance.
 */
package group.taczexpands.dist;

import org.bukkit.entity.Entity;

public final class EntityConverter {
	public static final Entity toBukkitEntity(net.minecraft.world.entity.Entity entity) {
		return PermissionBridge.INSTANCE.toBukkitEntity(entity);
	}
	
	public static final net.minecraft.world.entity.Entity toMinecraftEntity(Entity entity) {
		return PermissionBridge.INSTANCE.toNmsEntity(entity);
	}
}
