/*
 * Installs or removes a gun attachment on the server while keeping the gun's loaded ammunition
 * consistent. Both public methods follow the same sequence. First they snapshot the old attachment
 * and ammo state, unloading for grip changes that alter the under-barrel config and for extended
 * magazines. Next they apply the change and post a property change event, then re-check ammo
 * compatibility, redoing the change with ammo dropped if needed. Finally they return the old item
 * to the player, sync the menu and refit screen, send draw impulses and dispatch under-barrel and
 * ATTACHMENT_CHANGE events.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.item.IAttachment
import com.tacz.guns.api.item.IGun
import com.tacz.guns.api.item.attachment.AttachmentType
import com.tacz.guns.api.item.builder.AmmoItemBuilder
import com.tacz.guns.network.NetworkHandler
import com.tacz.guns.network.message.ServerMessageRefreshRefitScreen
import com.tacz.guns.resource.modifier.AttachmentPropertyManager
import com.tacz.guns.resource.pojo.data.gun.Bolt
import group.taczexpands.common.accessor.IAccessorAttachmentData
import group.taczexpands.common.accessor.IAccessorGunData
import kotlin.jvm.optionals.getOrNull
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.item.ItemStack
import net.minecraftforge.items.ItemHandlerHelper

object AttachmentSwapper {

    /**
     * Returns false only when gunStack is not a gun or, outside creative, the gun rejects the
     * attachment; every other path returns true. isCreative only skips that check: the
     * chambered-round giveback tests player.m_7500_() instead. A non-null slot sends the old
     * attachment to that inventory index.
     */
    fun replaceAttachment(
        type: AttachmentType, attachmentStack: ItemStack, slot: Int?, gunStack: ItemStack,
        player: ServerPlayer, isCreative: Boolean = false, inventory: Inventory
    ): Boolean {
        // Получаем оружие для доступа к методам API
        val gun = IGun.getIGunOrNull(gunStack) ?: return false

        // Проверяем совместимость вложения (если не креатив)
        if (!isCreative && !gun.allowAttachment(gunStack, attachmentStack)) {
            // Nothing has been modified yet, so returning here leaves the gun untouched.
            return false
        }

        // Получаем текущее вложение
        val oldAttachment = gun.getAttachment(gunStack, type)


        // isChanged triggers the draw-gun impulses and requiresUnload triggers the under-barrel
        // stop/switch events, both only after the swap is done.
        var isChanged = false
        var requiresUnload = false
        if (type == AttachmentType.GRIP) {
            val oldConfig = GunTagHelper.findDeepGunProperty(gunStack)
            // The new config is the attachment's under-barrel data, or else whatever the gun
            // itself provides, so an attachment without its own config compares against the gun's
            // default.
            val newConfig = findAttachmentData(gunStack,attachmentStack)
            if (!isSameAttachmentData(oldConfig, newConfig)) {
                isChanged = !(oldConfig == null && newConfig == null)
                // Ammo is unloaded only when the gun currently has an under-barrel config;
                // requiresUnload takes the flag-one value from before the unload.
                if (oldConfig != null) requiresUnload = unloadBarrelAmmo(gun, gunStack, player)
            }
        }

        // Ammo id and infinity entry are read before the change so they can be compared with the
        // values after it.
        val index = TimelessAPI.getCommonGunIndex(gun.getGunId(gunStack)).getOrNull()
        val data = index?.gunData
        val ammoId = data?.let { IAccessorGunData.getCurrentAmmoId(it,gunStack) }
        val infinityEntry = data?.let { IAccessorGunData.getInfinityAmmoEntry(it,gunStack) }
        // True only when an infinity entry exists, its ammo equals the current ammo id and it is
        // marked to trigger the base reload event.
        val triggerReload = infinityEntry != null && ammoId != null && infinityEntry.ammo == ammoId && infinityEntry.isTriggerBaseAmmoReloadEvent
        // A magazine change empties the gun first. A chambered round is cleared and, for non-open
        // bolts and when m_7500_ is false, handed back as one ammo item of the current id.
        if (type == AttachmentType.EXTENDED_MAG) {
            gun.dropAllAmmo(player, gunStack)
            if (data != null && gun.hasBulletInBarrel(gunStack)) {
                gun.setBulletInBarrel(gunStack, false)
                if (data.bolt != Bolt.OPEN_BOLT && !player.m_7500_()) {
                    ItemHandlerHelper.giveItemToPlayer(
                        player, AmmoItemBuilder.create().setId(ammoId).setCount(1).build()
                    )
                }
            }
        }
        gun.installAttachment(gunStack, attachmentStack)
        // The change event is posted before re-reading ammo so the values below reflect the new
        // attachment.
        AttachmentPropertyManager.postChangeEvent(player, gunStack)


        val newAmmoId = data?.let { IAccessorGunData.getCurrentAmmoId(it,gunStack) }
        val newInfinityEntry = data?.let { IAccessorGunData.getInfinityAmmoEntry(it,gunStack) }
        val newTriggerReload = newInfinityEntry != null && newAmmoId != null && newInfinityEntry.ammo == newAmmoId && newInfinityEntry.isTriggerBaseAmmoReloadEvent

        // && binds tighter than ||, so this is (ammoId known and now incompatible) or either
        // infinity check. For example, if the new attachment adds an infinity entry for the loaded
        // ammo with the reload flag set, newTriggerReload alone forces this branch.
        if (ammoId != null && !IAccessorGunData.isAmmoCompatible(data, gunStack, ammoId) || triggerReload || newTriggerReload) {
            // The old attachment is put back so the ammo is dropped under the configuration that
            // loaded it, then the new one is reinstalled.
            gun.installAttachment(gunStack, oldAttachment)
            AttachmentPropertyManager.postChangeEvent(player, gunStack)
            gun.dropAllAmmo(player, gunStack)
            if (gun.hasBulletInBarrel(gunStack)) {
                gun.setBulletInBarrel(gunStack, false)
                // data is non-null here because each clause of the branch condition requires it.
                if (data!!.bolt != Bolt.OPEN_BOLT && !player.m_7500_()) ItemHandlerHelper.giveItemToPlayer(
                    player, AmmoItemBuilder.create().setId(ammoId).setCount(1).build()
                )
            }
            gun.installAttachment(gunStack, attachmentStack)
            AttachmentPropertyManager.postChangeEvent(player, gunStack)
            // Clearing the selected ammo before AMMO_RESET lets listeners start from no selection.
            GunTagHelper.setSelectedAmmoId(gunStack, null)
            ExpandManager.expandNodeWithChildren(
                DispatchKind.AMMO_RESET, BulletEventContext(player)
            )
        }

        // ВОЗВРАЩАЕМ СТАРЫЙ ПРЕДМЕТ ОБРАТНО В ПРАВИЛЬНЫЙ СЛОТ
        if (!ItemUtils.hasFlag(oldAttachment)) {
            if (slot != null) {
                // Если знаем слот, возвращаем туда
                inventory.m_6836_(slot, oldAttachment)
            } else {
                // Иначе добавляем в первый свободный слот/выбрасываем под ноги
                if (!inventory.m_36054_(oldAttachment)) {
                    // Reached only when m_36054_ returns false.
                    player.m_36176_(oldAttachment, true)
                }
            }
        }

        // Обновляем инвентарь игрока
        player.f_36095_.m_38946_()

        // Отправляем обновление клиенту
        NetworkHandler.sendToClientPlayer(ServerMessageRefreshRefitScreen(), player)

        // Two DRAW_GUN impulses, with values 0 then 3, are sent in that order whenever the
        // under-barrel config changed.
        if (isChanged) {
            PacketSender.INSTANCE.sendToPlayer(
                ImpulsePacket(ImpulsePacket.Action.DRAW_GUN, 0),
                player
            )
            PacketSender.INSTANCE.sendToPlayer(
                ImpulsePacket(ImpulsePacket.Action.DRAW_GUN, 3),
                player
            )
        }

        // Stop is cancelled before switch is expanded, and only when flag one was set before
        // unloading.
        if (requiresUnload)  ExpandManager.cancelExpansion(
            DispatchKind.UNDER_BARREL_STOP,
            BulletEventContext(player),
            -1
        )
        if (requiresUnload)  ExpandManager.expandNodeWithChildren(
            DispatchKind.UNDER_BARREL_SWITCH,
            BulletEventContext(player),
            -1
        )

        // Ids are null when a stack is not an attachment, such as an empty old slot;
        // ATTACHMENT_CHANGE fires on every successful swap.
        val oldId = IAttachment.getIAttachmentOrNull(oldAttachment)?.getAttachmentId(oldAttachment)?.toString()
        val newId = IAttachment.getIAttachmentOrNull(attachmentStack)?.getAttachmentId(attachmentStack)?.toString()
        ExpandManager.expandNodeWithChildren(
            DispatchKind.ATTACHMENT_CHANGE,
            AttachmentChangeEvent(player, oldId, newId),
            -1
        )
        return true
    }

    /**
     * Null when the stack is not an attachment or no attachment data exists for its id.
     */
    private fun getAttachmentData(stack: ItemStack): GunDisplayConfig? {
        val iAttachment = IAttachment.getIAttachmentOrNull(stack) ?: return null
        val attachmentId = iAttachment.getAttachmentId(stack)
        return IAccessorAttachmentData.getAttachmentDataById(attachmentId)?.underBarrel
    }

    /**
     * Flag six is set for the duration of the unload. For non-open bolts the chambered round is
     * folded into the magazine count, so 29 loaded plus one chambered becomes 30 and all of it is
     * dropped together. Returns flag one as it was before.
     */
    private fun unloadBarrelAmmo(
        gun: IGun,
        gunStack: ItemStack,
        player: ServerPlayer,
    ): Boolean {
        val wasFlagOne = GunTagHelper.isFlagOne(gunStack)
        GunTagHelper.setFlagSix(gunStack, true)

        // Возвращаем патрон из патронника в магазин перед разрядкой
        if (gun.hasBulletInBarrel(gunStack)) {
            val data = TimelessAPI.getCommonGunIndex(gun.getGunId(gunStack)).getOrNull()
            if (data != null && data.gunData.bolt != Bolt.OPEN_BOLT) {
                val currentAmmoCount = gun.getCurrentAmmoCount(gunStack)
                gun.setCurrentAmmoCount(gunStack, currentAmmoCount + 1)
                gun.setBulletInBarrel(gunStack, false)
            }
        }
        gun.dropAllAmmo(player, gunStack)

        GunTagHelper.setFlagSix(gunStack, false)
        GunTagHelper.clearDataFlag(gunStack)

        return wasFlagOne
    }

    /**
     * Identity covers the both-null case; otherwise only these five fields are compared and any
     * other field differences are ignored.
     */
    private fun isSameAttachmentData(oldData: GunDisplayConfig?, newData: GunDisplayConfig?): Boolean {
        if (oldData === newData) return true
        if (oldData == null || newData == null) return false

        return oldData.gun == newData.gun &&
                oldData.gunDisplayNamespace == newData.gunDisplayNamespace &&
                oldData.gunDisplayPrefix == newData.gunDisplayPrefix &&
                oldData.ignoreSilencer == newData.ignoreSilencer &&
                oldData.animationLockTime == newData.animationLockTime
    }

    /**
     * Order is attachment's under-barrel data, then the gun's deep gun config, then its index
     * data; the first non-null wins.
     */
    private fun findAttachmentData(gunStack: ItemStack, attachmentStack: ItemStack): GunDisplayConfig? {
        return getAttachmentData(attachmentStack) ?:
        GunTagHelper.findDeepGun(gunStack) ?:
        GunTagHelper.findDeepGunIndexData(gunStack)
    }

    /**
     * Used on removal to get what the gun would show with no attachment.
     */
    private fun findFallbackAttachmentData(gunStack: ItemStack): GunDisplayConfig? {
        return GunTagHelper.findDeepGun(gunStack)?: GunTagHelper.findDeepGunIndexData(gunStack)
    }

    /**
     * Снимает вложение с оружия и возвращает его в инвентарь игрока
     * @return true при успехе, false в противном случае
     */
    fun removeAttachment(
        type: AttachmentType,
        gunStack: ItemStack,
        player: ServerPlayer,
        inventory: Inventory
    ): Boolean {
        // Получаем оружие для доступа к методам API
        val gun = IGun.getIGunOrNull(gunStack) ?: return false

        // Получаем текущее вложение перед удалением
        val attachmentToRemove = gun.getAttachment(gunStack, type)
        // An empty slot means nothing to remove; no state has changed yet.
        if (attachmentToRemove.m_41619_()) return false

        var isChanged = false
        var requiresUnload = false
        if (type == AttachmentType.GRIP) {
            val oldData = GunTagHelper.findDeepGunProperty(gunStack)
            // Removal compares against the gun's own fallback config since no attachment will
            // supply one.
            val newData = findFallbackAttachmentData(gunStack)
            if (!isSameAttachmentData(oldData, newData)) {
                isChanged = !(oldData == null && newData == null)
                if (oldData != null) requiresUnload = unloadBarrelAmmo(gun, gunStack, player)
            }
        }

        val index = TimelessAPI.getCommonGunIndex(gun.getGunId(gunStack)).getOrNull()
        val data = index?.gunData
        val ammoId = data?.let { IAccessorGunData.getCurrentAmmoId(it, gunStack) }
        val infinityEntry = data?.let { IAccessorGunData.getInfinityAmmoEntry(it, gunStack) }
        val triggerReload = infinityEntry != null && ammoId != null && infinityEntry.ammo == ammoId && infinityEntry.isTriggerBaseAmmoReloadEvent
        // Same magazine handling as in replaceAttachment, done before the attachment is unloaded.
        if (type == AttachmentType.EXTENDED_MAG) {
            gun.dropAllAmmo(player, gunStack)
            if (data != null && gun.hasBulletInBarrel(gunStack)) {
                gun.setBulletInBarrel(gunStack, false)
                if (data.bolt != Bolt.OPEN_BOLT && !player.m_7500_()) {
                    ItemHandlerHelper.giveItemToPlayer(
                        player, AmmoItemBuilder.create().setId(ammoId).setCount(1).build()
                    )
                }
            }
        }

        gun.unloadAttachment(gunStack, type)
        // Posting the event before the compatibility check makes getCurrentAmmoId-based checks see
        // the gun without the attachment.
        AttachmentPropertyManager.postChangeEvent(player, gunStack)

        // Unlike replaceAttachment there is no post-change infinity check, only incompatibility or
        // the pre-change trigger.
        if (ammoId != null && !IAccessorGunData.isAmmoCompatible(data, gunStack, ammoId) || triggerReload) {
            // The removed attachment is reinstalled so ammo drops under its configuration, then
            // unloaded again.
            gun.installAttachment(gunStack, attachmentToRemove)
            AttachmentPropertyManager.postChangeEvent(player, gunStack)
            gun.dropAllAmmo(player, gunStack)
            if (gun.hasBulletInBarrel(gunStack)) {
                gun.setBulletInBarrel(gunStack, false)
                // data is non-null here because both clauses of the condition require it.
                if (data!!.bolt != Bolt.OPEN_BOLT && !player.m_7500_()) ItemHandlerHelper.giveItemToPlayer(
                    player, AmmoItemBuilder.create().setId(ammoId).setCount(1).build()
                )
            }
            gun.unloadAttachment(gunStack, type)
            AttachmentPropertyManager.postChangeEvent(player, gunStack)
            GunTagHelper.setSelectedAmmoId(gunStack, null)
            ExpandManager.expandNodeWithChildren(
                DispatchKind.AMMO_RESET, BulletEventContext(player)
            )
        }

        // Возвращаем снятый предмет в инвентарь игрока
        if (!ItemUtils.hasFlag(attachmentToRemove)) {
            // There is no slot parameter here, so the item always goes through m_36054_, falling
            // back to m_36176_.
            if (!inventory.m_36054_(attachmentToRemove)) {
                player.m_36176_(attachmentToRemove, true)
            }
        }

        // Обновляем инвентарь игрока
        player.f_36095_.m_38946_()

        // Отправляем обновление клиенту
        NetworkHandler.sendToClientPlayer(ServerMessageRefreshRefitScreen(), player)

        // Same two draw impulses as replaceAttachment, sent only when the under-barrel config
        // changed.
        if (isChanged) {
            PacketSender.INSTANCE.sendToPlayer(
                ImpulsePacket(ImpulsePacket.Action.DRAW_GUN, 0),
                player
            )
            PacketSender.INSTANCE.sendToPlayer(
                ImpulsePacket(ImpulsePacket.Action.DRAW_GUN, 3),
                player
            )
        }

        // Same stop-then-switch order as replaceAttachment, gated on the prior flag-one value.
        if (requiresUnload)  ExpandManager.cancelExpansion(
            DispatchKind.UNDER_BARREL_STOP,
            BulletEventContext(player),
            -1
        )
        if (requiresUnload)  ExpandManager.expandNodeWithChildren(
            DispatchKind.UNDER_BARREL_SWITCH,
            BulletEventContext(player),
            -1
        )

        val oldId = IAttachment.getIAttachmentOrNull(attachmentToRemove)?.getAttachmentId(attachmentToRemove)?.toString()
        // The new id is always null because nothing replaces the removed attachment.
        ExpandManager.expandNodeWithChildren(
            DispatchKind.ATTACHMENT_CHANGE,
            AttachmentChangeEvent(player, oldId, null),
            -1
        )
        return true
    }
}
