package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class LookedAtBlockIdVariable : VariableRegistry.Variable(StringDecryptor.decrypt("", -1407454277)) {

    override fun evaluate(source: SourceContext, entity: Entity?): String {
        val range = ClientConfig.getTimeout().get().toInt()
        val hitResult = GunTargetFilters.raycastBlocks(entity!!, range, 1.0f, false)
        if (hitResult.type == net.minecraft.world.phys.HitResult.Type.BLOCK && hitResult is net.minecraft.world.phys.BlockHitResult) {
            val blockState = entity.level().getBlockState(hitResult.blockPos)
            return blockState.blockHolder.unwrapKey().orElse(null)?.location()?.toString()
                ?: StringDecryptor.decrypt("", -449271909)
        }
        return StringDecryptor.decrypt("", 461479962)
    }
}
