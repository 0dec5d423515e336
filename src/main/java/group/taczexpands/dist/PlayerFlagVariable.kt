/*
 * Reads the flag stored in the player's state obtained from CapabilityRegistry.
 */
package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity

class PlayerFlagVariable : VariableRegistry.Variable<Boolean>(StringDecryptor.decrypt("", -2006961486)) {

    override fun evaluate(source: BulletEventContext, entity: Entity?): Boolean {
        val spe = entity as? ServerPlayer
        // Any non-ServerPlayer entity becomes null through the safe cast and then throws here.
        return CapabilityRegistry.getPlayerState(spe!!).flag
    }
}
