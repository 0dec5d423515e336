/*
 * Holds a single CompoundTag for the local client player, which setPlayerTag replaces and
 * resetPlayerTag clears. registerPlayerTagListener routes client-side tag lookups from
 * NbtProviderRegistry here.
 */
package group.taczexpands.dist

import net.minecraft.client.Minecraft
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.LivingEntity

object LocalPlayerTagHolder {
    private var playerTag = CompoundTag()

    fun setPlayerTag(tag: CompoundTag) {
        playerTag = tag
    }

    fun getPlayerTag(): CompoundTag {
        return playerTag
    }

    // Only the local client player has a tag here; other entities get null.
    fun getLocalPlayerTag(entity: LivingEntity): CompoundTag? {
        val player = Minecraft.m_91087_().f_91074_
        return if (entity == player) getPlayerTag() else null
    }

    fun registerPlayerTagListener() {
        NbtProviderRegistry.INSTANCE.setClientProvider { entity -> getLocalPlayerTag(entity) }
    }

    fun resetPlayerTag() {
        // Uses a fresh empty tag rather than null, so getPlayerTag never returns null.
        playerTag = CompoundTag()
    }
}
