package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class EntityUuidVariable : VariableRegistry.Variable(StringDecryptor.decrypt("", -144281812)) {

    override fun evaluate(source: SourceContext, entity: Entity?): String {
        return entity!!.uuid.toString()
    }
}
