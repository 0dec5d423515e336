/*
 * Serializable action that writes its id string into the main-hand gun item of each targeted
 * player; createNode wraps the selector into a SelectorNode, and execute later reads targets from
 * that node's model.
 */
package group.taczexpands.dist

import com.tacz.guns.api.item.IGun
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

@Serializable
@SerialName("SetTexture")
data class SetTexture(
    val id : String? = null,
    val selector : EntitySelector? = null,
    override val delay: Int? = null,
) : Action {
    /**
     * Targets come from the node built by createNode, so that call must come first.
     */
    override fun execute(handler: ShotHandler, context: BulletEventContext, component: ActionNode) {
        val source = component.model.getTargets(context)
        for (e in source) {
            // Only players holding a gun in the main hand are affected
            val vo = when(e) {
                is ServerPlayer -> e.mainHandItem
                else -> continue
            }
            // Non-gun items are skipped before any write.
            IGun.getIGunOrNull(vo) ?: continue
            // A null id is passed through unchanged.
            GunTagHelper.setStringValue(vo, id)
        }
    }

    override fun createNode(
        handler: ShotHandler,
        context: BulletEventContext
    ): ActionNode {
        // A null selector is handed to the factory as-is.
        val source = SelectorFactory.createDefaultSource(selector, context)
        val node = SelectorNode(source)
        return node
    }

    companion object {
        /**
         * The shared default instance keeps every other field null.
         */
        val default : SetTexture = SetTexture(StringDecryptor.decrypt("", -1809862840))
    }
}
