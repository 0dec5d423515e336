package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class BulletActiveVariable : VariableRegistry.Variable(s21d2YiH.aX7zjtot("", 435005938)) {

    override fun evaluate(source: SourceContext, entity: Entity?): Boolean {
        val bullet = source.bullet ?: throw Exception(s21d2YiH.aX7zjtot("", 1329226259))
        return !bullet.isRemoved
    }
}
