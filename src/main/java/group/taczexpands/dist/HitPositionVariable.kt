/*
 * Evaluates to the context's hitVec as a three-element array in f_82479_, f_82480_, f_82481_
 * order, and throws with s[1] when hitVec is missing; s[0] goes to the Variable constructor.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class HitPositionVariable : VariableRegistry.Variable<Array<Double?>>(s[0]) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): Array<Double?> {
        val v = context.hitVec
        if (v == null) throw Exception(s[1])
        val ret = arrayOfNulls<Double>(3)
        ret[0] = v.f_82479_
        ret[1] = v.f_82480_
        ret[2] = v.f_82481_
        return ret
    }
    companion object {
        private val s = arrayOf(StringDecryptor.decrypt("", 803239284), StringDecryptor.decrypt("", -820508287))
    }
}
