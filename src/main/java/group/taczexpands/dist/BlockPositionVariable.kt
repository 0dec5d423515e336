package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class BlockPositionVariable : VariableRegistry.Variable(s21d2YiH.aX7zjtot("", 1335621022)) {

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
            throw Exception(s21d2YiH.aX7zjtot("", -2126737908))
        }
    }
}
