package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class EntitySpeedVariable : ExpressionVariables.Variable(StringDecryptor.decrypt("", 2035352538)) {
    override fun evaluate(q: BulletEventContext, entity: Entity?): Float {
        return entity!!.deltaMovement.length().toFloat()
    }
}
