package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class NullableIntValue : VariableRegistry.Variable(s[0]) {
    override fun evaluate(context: SourceContext, entity: Entity?): Int {
        return context.level ?: 0
    }
    companion object {
        private val s = arrayOf(StringDecryptor.decrypt("", 1407197604))
    }
}
