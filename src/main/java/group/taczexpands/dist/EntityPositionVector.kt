package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class EntityPositionVector : VariableRegistry.Variable(s[0]) {
    override fun evaluate(context: SourceContext, entity: Entity?): Array<Double?> {
        val v = context.hitVec
        if (v == null) throw Exception(s[1])
        val ret = arrayOfNulls<Double>(3)
        ret[0] = v.x
        ret[1] = v.y
        ret[2] = v.z
        return ret
    }
    companion object {
        private val s = arrayOf(StringDecryptor.decrypt("", 803239284), StringDecryptor.decrypt("", -820508287))
    }
}
