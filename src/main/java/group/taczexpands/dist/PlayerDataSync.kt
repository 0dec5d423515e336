/*
 * Keeps one compound NBT tag per living entity in the current server's typed data store and pushes
 * it to that entity's client when it is a server player. Each call looks up the storage entry
 * again under a fixed key. saveAndSync stores and sends in one step, and register installs
 * getIfPresent as the server-side NBT provider.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity

object PlayerDataSync {
    private val lookupKeys = arrayOf(
        StringDecryptor.decrypt("", 1167408877)
    )

    // Per-entity compound storage shared with the data store
    private fun getStorage(): DataStorage =
        TypedDataStore.forCurrentServer().getOrCreateEntry(ValueType.compoundType, lookupKeys[0])

    /**
     * Unlike getIfPresent, this skips the hasData check and casts whatever getData returns
     * straight to CompoundTag.
     */
    fun getCompound(entity: LivingEntity): CompoundTag =
        getStorage().getData(entity) as CompoundTag

    fun getIfPresent(entity: LivingEntity): CompoundTag? {
        val storage = getStorage()
        return if (storage.hasData(entity)) storage.getData(entity) as CompoundTag else null
    }

    fun saveAndSync(entity: LivingEntity, tag: CompoundTag) {
        getStorage().setData(entity, tag)
        sendSyncPacket(entity, tag)
    }

    fun syncIfPresent(entity: LivingEntity) {
        val tag = getIfPresent(entity) ?: return
        // Only server players are sent a packet; for other living entities the tag stays on the
        // server.
        if (entity is ServerPlayer) {
            PacketSender.INSTANCE.sendToPlayer(NbtPayload(tag).toPayload(), entity)
        }
    }

    fun sendSyncPacket(entity: LivingEntity, tag: CompoundTag) {
        if (entity is ServerPlayer) {
            PacketSender.INSTANCE.sendToPlayer(NbtPayload(tag).toPayload(), entity)
        }
    }

    fun register() {
        NbtProviderRegistry.INSTANCE.setServerProvider { entity -> getIfPresent(entity) }
    }
}
