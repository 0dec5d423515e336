package group.taczexpands.dist

import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.HitResult

class TargetBlockPosition : VariableRegistry.Variable(s[0]) {
    override fun evaluate(context: SourceContext, entity: Entity?): Array<Int?> {
        val hitResult = GunTargetFilters.raycastBlocks(entity!!, ClientConfig.timeout.get().toInt(), 1f, false)
        if (hitResult.type != HitResult.Type.BLOCK || hitResult !is BlockHitResult) return arrayOfNulls(0)
        val ret = arrayOfNulls<Int>(3)
        ret[0] = hitResult.blockPos.x
        ret[1] = hitResult.blockPos.y
        ret[2] = hitResult.blockPos.z
        return ret
    }

    companion object {
        private val s = arrayOf(StringDecryptor.decrypt("", 1974618239))
    }
}
