package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.world.entity.player.Player

@Serializable
@SerialName("HasPermission")
data class PermissionCheck(private val permission: String) : EntityPredicate {
    fun getPermission(): String = permission

    override fun toString(): String = permission

    override fun test(ctx: BulletEventContext): Boolean {
        return if (ModClassChecker.INSTANCE.isAvailable()) {
            PermissionBridge.hasPermission(ctx.player as Player, permission)
        } else {
            false
        }
    }

    companion object {
        private val decodedStrings = arrayOf(
            StringDecryptor.decrypt("", 657753484)
        )

        val EMPTY = PermissionCheck(decodedStrings[0])
    }
}
