/*
 * Supplies a boolean variable that is true when the server player's capability state holds
 * non-null data; an entity that is not a server player makes it throw.
 */
package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity

class PlayerDataPresent : VariableRegistry.Variable<Boolean>(StringDecryptor.decrypt("", 316279607)) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): Boolean {
        val player = entity as? ServerPlayer ?: throw Exception(StringDecryptor.decrypt("", -1521773891))
        return CapabilityRegistry.getPlayerState(player).data != null
    }
}
