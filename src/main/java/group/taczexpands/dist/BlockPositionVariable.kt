package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class BlockPositionVariable : VariableRegistry.Variable(StringDecryptor.decrypt("", 1335621022)) {

    override fun evaluate(source: SourceContext, entity: Entity?): Array<Int>? {
        if (source.hitPos != null) {
            return source.hitPos!!.let {
                arrayOf(
                    it.x,
                    it.y,
                    it.z
                )
            }
        } else {
            throw Exception(StringDecryptor.decrypt("", -2126737908))
        }
    }
}
