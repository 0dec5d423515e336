/*
 * Casts a block ray from the entity and returns the string built from the hit block state's
 * m_222976_, m_203543_ and m_135782_ chain.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class LookedAtBlockIdVariable : VariableRegistry.Variable<String>(StringDecryptor.decrypt("", -1407454277)) {

    override fun evaluate(source: BulletEventContext, entity: Entity?): String {
        val range = CommonConfig.timeout.get().toDouble()
        // The configured timeout value is used as the ray's distance, and the entity must be
        // non-null.
        val hitResult = GunTargetFilters.raycastBlocks(entity!!, range, 1.0f, false)
        if (hitResult.m_6662_() == net.minecraft.world.phys.HitResult.Type.BLOCK && hitResult is net.minecraft.world.phys.BlockHitResult) {
            val blockState = entity.m_9236_().m_8055_(hitResult.m_82425_())
            // One decrypted fallback covers a hit block with no id. A different fallback below
            // covers a ray that hits no block.
            return blockState.m_222976_().m_203543_().orElse(null)?.m_135782_()?.toString()
                ?: StringDecryptor.decrypt("", -449271909)
        }
        return StringDecryptor.decrypt("", 461479962)
    }
}
