package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class BulletSpeedValue : VariableRegistry.Variable(s[0]) {
    override fun evaluate(context: SourceContext, entity: Entity?): Float {
        val bullet = context.bullet
        if (bullet == null) throw Exception(s[1])
        return bullet.deltaMovement.length().toFloat()
    }

    companion object {
        private val s = arrayOf(StringDecryptor.decrypt("", -1451577994), StringDecryptor.decrypt("", -1420774373))
    }
}
