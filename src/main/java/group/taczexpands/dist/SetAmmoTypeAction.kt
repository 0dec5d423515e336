/*
 * Reloads the guns of selected server players with a chosen ammo: either a given ammo id, or one
 * picked by position from the held gun's ammo entries. createNode prepares the targets through
 * SelectorFactory.createDefaultSource, so a null selector falls back to EntitySelector's default.
 * execute then walks the targets that node.model resolves for the event.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import group.taczexpands.common.accessor.IAccessorGunData
import kotlin.jvm.optionals.getOrNull
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer

@Serializable
@SerialName("SetAmmoType")
data class SetAmmoTypeAction(
    val index: Int? = null,
    val ammoType: String? = null,
    val selector: EntitySelector? = null,
    override val delay: Int? = null
) : Action {
    override fun createNode(
        handler: ShotHandler,
        context: BulletEventContext
    ): ActionNode {
        return SelectorNode(SelectorFactory.createDefaultSource(selector, context))
    }

    override fun execute(
        handler: ShotHandler,
        context: BulletEventContext,
        node: ActionNode
    ) {
        val selectEntities = node.model.getTargets(context)
        for (selectEntity in selectEntities) {
            if (selectEntity !is ServerPlayer) continue

            // 使用类型参数
            if (ammoType != null) {
                // ammoType takes precedence over index: when both are set, index is never read for
                // that player.
                GunReloadHandler.reloadGun(selectEntity, ResourceLocation(ammoType), true)
                continue
            }

            // index
            if (index != null) {
                val itemStack = selectEntity.m_21205_()
                // The index path acts only when the m_41720_ value of the stack from m_21205_
                // equals the registered ModernKineticGunItem. A gun id with no common index skips
                // the player.
                val gun = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem

                if (gun == itemStack.m_41720_()) {
                    val commonGunIndex = TimelessAPI.getCommonGunIndex(gun.getGunId(itemStack)).getOrNull() ?: continue
                    val gunData = commonGunIndex.gunData
                    val allAmmoEntries = IAccessorGunData.getAllAmmoEntries(gunData, itemStack) // 获取到了所有的子弹
                    // index counts from 1. An index of 0 gives -1 and reloads the gun's own
                    // ammoId, while any index below 0 gives a value under -1 and does nothing.
                    val targetIndex = index - 1

                    if (targetIndex == -1) {
                        GunReloadHandler.reloadGun(selectEntity, gunData.ammoId, true)
                    } else if (targetIndex >= 0 && allAmmoEntries.isNotEmpty()) {
                        // Indices past the end wrap around: index 5 with three entries gives
                        // targetIndex 4, and 4 % 3 = 1 selects the second entry. An empty entry
                        // list does nothing.
                        val loopedIndex = targetIndex % allAmmoEntries.size
                        val attachmentDefinition = allAmmoEntries[loopedIndex]
                        GunReloadHandler.reloadGun(
                            selectEntity,
                            attachmentDefinition.ammo,
                            true
                        )
                    }
                }
            }
        }
    }

    override fun toString(): String =
        "SetAmmoType(index=$index, ammoType=$ammoType, selector=$selector, delay=$delay"

    companion object {
        // 获取默认实例的快捷方法
        val defaultInstance = SetAmmoTypeAction(
            ammoType = StringDecryptor.decrypt("", 1385783053)
        )
    }
}
