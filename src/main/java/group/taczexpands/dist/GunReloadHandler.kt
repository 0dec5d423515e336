/*
 * Switches the gun the player is holding to another ammo type, on request from a client packet.
 * handlePacket queues the work, handleReload finds the sending player, and reloadGun checks the
 * held stack and the reload state. performReload then checks ammo compatibility and the gun's
 * reload condition, counts matching ammo with countAmmo, unloads the current rounds and stores the
 * new selection. Last, it notifies the client and the AMMO_SWITCH listeners. The old ammo id is
 * read before the selection tag changes, so a chambered round comes back as the previous type.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.entity.IGunOperator
import com.tacz.guns.api.item.IAmmo
import com.tacz.guns.api.item.IAmmoBox
import com.tacz.guns.api.item.builder.AmmoItemBuilder
import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import com.tacz.guns.resource.index.CommonGunIndex
import com.tacz.guns.resource.modifier.AttachmentPropertyManager
import com.tacz.guns.resource.pojo.data.gun.Bolt
import com.tacz.guns.resource.pojo.data.gun.GunData
import com.tacz.guns.util.AttachmentDataUtils
import group.taczexpands.common.accessor.IAccessorGunData
import java.util.Optional
import java.util.function.BiConsumer
import java.util.function.Supplier
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.minecraftforge.items.ItemHandlerHelper
import net.minecraftforge.network.NetworkEvent

object GunReloadHandler {
    fun reloadGun(player: ServerPlayer, location: ResourceLocation, ignoreAmmo: Boolean = false) {
        val stack = player.m_21205_()
        val item: ModernKineticGunItem = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        // Only stacks whose item is the registered modern kinetic gun instance go on; any other
        // stack ends the request.
        if (stack.m_41720_() != item) return

        val gunId: ResourceLocation = item.getGunId(stack)
        val operator: IGunOperator = IGunOperator.fromLivingEntity(player)
        // The ammo type is not swapped while a reload is in progress.
        if (operator.getSynReloadState().getStateType().isReloading()) return

        val commonGunIndex: Optional<CommonGunIndex> = TimelessAPI.getCommonGunIndex(gunId)
        // An unknown gun id gives an empty Optional, so the request is silently dropped.
        commonGunIndex.ifPresent { commonGunIndex -> performReload(stack, location, item, player, ignoreAmmo, commonGunIndex) }
    }

    /**
     * Adds up loose rounds and non-creative box contents whose id equals location. For example,
     * stacks of 30 and 12 plus a box of 60 give 102 to false. An all-type creative box returns
     * 9999 to true at once, and a creative box of this type returns 9999 to false.
     */
    private fun countAmmo(location: ResourceLocation, player: ServerPlayer): Pair<Int, Boolean> {
        val inventory = player.m_150109_()
        var amount = 0
        // This never changes, so true comes only from the early return.
        val creative = false

        for (i in 0..<inventory.m_6643_()) {
            val slotStack = inventory.m_8020_(i)
            val ammoItem = slotStack.m_41720_()

            if (ammoItem is IAmmo && ammoItem.getAmmoId(slotStack) == location) {
                amount += slotStack.m_41613_()
            }

            val boxItem = slotStack.m_41720_()
            if (boxItem is IAmmoBox) {
                if (boxItem.isAllTypeCreative(slotStack)) return 9999 to true
                if (boxItem.getAmmoId(slotStack) == location && boxItem.isCreative(slotStack)) return 9999 to false
                if (boxItem.getAmmoId(slotStack) == location) amount += boxItem.getAmmoCount(slotStack)
            }
        }

        return amount to creative
    }

    private fun performReload(
        stack: ItemStack,
        location: ResourceLocation,
        item: ModernKineticGunItem,
        player: ServerPlayer,
        ignoreAmmo: Boolean,
        index: CommonGunIndex
    ) {
        val data: GunData = index.getGunData()
        val currentAmmoId = IAccessorGunData.getCurrentAmmoId(data, stack)
        // Picking the type that is already loaded, or one the gun does not accept, does nothing.
        if (location == currentAmmoId || !IAccessorGunData.isAmmoCompatible(
                data,
                stack,
                location
            )
        ) return

        val currentAmmoCount = item.getCurrentAmmoCount(stack)
        val highestTier: AmmoCondition? = IAccessorGunData.getHighestTier(data, stack)
        // NOT_FULL blocks when the magazine is at its capacity with attachments. EMPTY blocks
        // while the magazine holds rounds, or while a non-open-bolt gun has a chambered round.
        // ALWAYS, null and any other value fall through.
        if (highestTier != AmmoCondition.ALWAYS) {
            if (highestTier == AmmoCondition.NOT_FULL) {
                if (currentAmmoCount >= AttachmentDataUtils.getAmmoCountWithAttachment(
                        stack,
                        data
                    )
                ) return
            } else if (highestTier == AmmoCondition.EMPTY && (currentAmmoCount > 0 || item.hasBulletInBarrel(
                    stack
                ) && data.getBolt() != Bolt.OPEN_BOLT)
            ) return
        }

        val requiredAmmo = countAmmo(location, player)
        // With no matching ammo, the request stops here unless ignoreAmmo is set or m_7500_ is
        // true; the count is written back unchanged.
        if (!player.m_7500_() && requiredAmmo.first <= 0 && !ignoreAmmo) {
            item.setCurrentAmmoCount(stack, currentAmmoCount)
            return
        }

        val creative = requiredAmmo.second

        // With an all-type creative box and the cache off, the magazine is zeroed instead of being
        // dropped through dropAllAmmo.
        if (creative && (!(CommonConfig.useCache.get()))) {
            item.setCurrentAmmoCount(stack, 0)
        } else {
            item.dropAllAmmo(player, stack)
        }

        // The chamber is always emptied; a non-open-bolt round is handed back as an item of
        // currentAmmoId.
        if (item.hasBulletInBarrel(stack)) {
            item.setBulletInBarrel(stack, false)
            // Return the chambered round of the previous ammo type
            if (data.getBolt() != Bolt.OPEN_BOLT && !player.m_7500_() && (!creative || (CommonConfig.useCache.get()))) {
                val ammo = AmmoItemBuilder.create().setId(currentAmmoId).setCount(1).build()
                ItemHandlerHelper.giveItemToPlayer(player, ammo)
            }
        }

        // Choosing the gun's default ammo clears the selection tag instead of storing the default
        // id.
        if (location == data.getAmmoId()) {
            GunTagHelper.setSelectedAmmoId(stack, null as ResourceLocation?)
        } else {
            GunTagHelper.setSelectedAmmoId(stack, location)
        }

        // When m_7500_ is true, the magazine ends empty whichever branch ran above.
        if (player.m_7500_()) {
            item.setCurrentAmmoCount(stack, 0)
        }

        // The change event runs after every stack edit and before the client is told to reload and
        // refresh its attachment properties.
        AttachmentPropertyManager.postChangeEvent(player, stack)
        player.f_36095_.m_38946_()

        PacketSender.INSTANCE.sendToPlayer(ImpulsePacket(ImpulsePacket.Action.RELOAD), player)
        PacketSender.INSTANCE.sendToPlayer(
            ImpulsePacket(
                ImpulsePacket.Action.REFRESH_ATTACHMENT_PROPERTIES
            ), player
        )
        // AMMO_SWITCH listeners run last, after both packets are sent.
        ExpandManager.expandNode(
            DispatchKind.AMMO_SWITCH,
            BulletEventContext(player)
        )
    }

    @JvmStatic
    fun createPacketHandler(): BiConsumer<ReloadPacket, Supplier<NetworkEvent.Context>> {
        // Wraps handlePacket in the BiConsumer shape, for use as a packet consumer.
        return BiConsumer { packet: ReloadPacket, supplier: Supplier<NetworkEvent.Context> ->
            handlePacket(
                packet,
                supplier
            )
        }
    }

    private fun handleReload(context: NetworkEvent.Context, packet: ReloadPacket) {
        // A packet with no sending player is ignored.
        val player = context.sender ?: return
        reloadGun(player, packet.location)
    }

    @JvmStatic
    fun handlePacket(packet: ReloadPacket, supplier: Supplier<NetworkEvent.Context>) {
        val context = supplier.get()
        // The reload runs later through enqueueWork, but the packet is marked handled right away.
        context.enqueueWork { ->
            handleReload(context, packet)
        }
        context.setPacketHandled(true)
    }
}
