/*
 * Returns the ticks elapsed since createdTick. For example, a server count of 1200 and a
 * createdTick of 1180 give 20.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity
import net.minecraftforge.server.ServerLifecycleHooks

class ServerTickAgeVariable : VariableRegistry.Variable<Int>(StringDecryptor.decrypt("", 620508977)) {

    override fun evaluate(source: BulletEventContext, entity: Entity?): Int {
        // Requires a running server from getCurrentServer.
        return ServerLifecycleHooks.getCurrentServer().m_129921_() - source.createdTick
    }
}
