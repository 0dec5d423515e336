package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class EntityRangeValue : VariableRegistry.Variable(s[0]) {
    override fun evaluate(context: SourceContext, entity: Entity?): Float {
        return if (entity != null) GunTargetFilters.getDistanceToHit(entity,ClientConfig.timeout.get())
            .toFloat() else -1f
    }

    companion object {
        private val s = arrayOf(StringDecryptor.decrypt("", 1325996575))
    }
}
