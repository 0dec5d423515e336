/*
 * Int array variable built from a block raycast from the entity, with the configured timeout
 * passed as the raycast's Double argument. It holds three values from the hit position's
 * m_123341_, m_123342_ and m_123343_, or is an empty array.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.HitResult

class TargetBlockPosition : VariableRegistry.Variable<Array<Int?>>(s[0]) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): Array<Int?> {
        // entity!! throws on null, so this variable needs an entity.
        val hitResult = GunTargetFilters.raycastBlocks(entity!!, CommonConfig.timeout.get().toDouble(), 1f, false)
        // A hit counts only if its type is BLOCK and it is a BlockHitResult; anything else yields
        // a zero-length array.
        if (hitResult.m_6662_() != HitResult.Type.BLOCK || hitResult !is BlockHitResult) return arrayOfNulls(0)
        val ret = arrayOfNulls<Int>(3)
        ret[0] = hitResult.m_82425_().m_123341_()
        ret[1] = hitResult.m_82425_().m_123342_()
        ret[2] = hitResult.m_82425_().m_123343_()
        return ret
    }

    companion object {
        private val s = arrayOf(StringDecryptor.decrypt("", 1974618239))
    }
}
