package group.taczexpands.dist

import net.minecraft.world.entity.Entity
import net.minecraftforge.server.ServerLifecycleHooks

class ServerTickAgeVariable : VariableRegistry.Variable(StringDecryptor.decrypt("", 620508977)) {

    override fun evaluate(source: SourceContext, entity: Entity?): Int {
        return ServerLifecycleHooks.getCurrentServer().tickCount - source.maxPlayers
    }
}
