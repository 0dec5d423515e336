package group.taczexpands.dist

import java.lang.reflect.Method

import net.minecraft.world.entity.player.Player

import org.bukkit.entity.Entity

/**
 * 权限桥接
 *
 *   · toBukkitEntity(mcEntity) — 将 Minecraft Entity 转换为 Bukkit Entity
 *   · hasPermission(player, perm) — 调用 Bukkit Player.hasPermission()
 *   · toNmsEntity(bukkitEntity) — 将 Bukkit Entity 还原为 Minecraft Entity
 *
 * 通过反射缓存 Method 对象，避免重复查找。
 */
object PermissionBridge {
    private val nmsMethodName = StringDecryptor.decrypt("", 1429484775)

    private val bukkitMethodName = StringDecryptor.decrypt("", -906194481)

    // toNmsEntity( org.bukkit.entity.Entity ) → net.minecraft.world.entity.Entity
    var nmsMethod: Method? = null

    // toBukkitEntity( net.minecraft.world.entity.Entity ) → org.bukkit.entity.Entity
    var bukkitMethod: Method? = null

    /**
     * 检查玩家是否具有指定权限（调用 Bukkit Player.hasPermission()）。
     */
    fun hasPermission(player: Player, perm: String): Boolean {
        val entity = EntityConverter.toBukkitEntity(player) as org.bukkit.entity.Player
        return entity.hasPermission(perm)
    }

    /**
     * 将 Minecraft 实体转换为 Bukkit 实体对象。
     */
    fun toBukkitEntity(mcEntity: net.minecraft.world.entity.Entity): Entity {
        if (bukkitMethod == null || !bukkitMethod!!.declaringClass.isInstance(mcEntity)) {
            bukkitMethod = mcEntity.javaClass.getDeclaredMethod(bukkitMethodName)
        }
        return bukkitMethod!!.invoke(mcEntity) as Entity
    }

    /**
     * 将 Bukkit 实体还原为 Minecraft 实体对象。
     */
    fun toNmsEntity(bukkitEntity: Entity): net.minecraft.world.entity.Entity {
        if (nmsMethod == null || !nmsMethod!!.declaringClass.isInstance(bukkitEntity)) {
            nmsMethod = bukkitEntity.javaClass.getDeclaredMethod(nmsMethodName)
        }
        return nmsMethod!!.invoke(bukkitEntity) as net.minecraft.world.entity.Entity
    }
}
