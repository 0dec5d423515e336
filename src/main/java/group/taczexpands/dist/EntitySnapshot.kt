/*
 * Holds one entity's position, rotation and motion, encodes them as JSON tagged with a version
 * number, and writes them back onto the entity with the matching id in a level.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import net.minecraft.world.level.Level

@Serializable
data class EntitySnapshot(
    val entityId: Int,
    val x: Double,
    val y: Double,
    val z: Double,
    val yRot: Float,
    val xRot: Float,
    val motionX: Double,
    val motionY: Double,
    val motionZ: Double,
) {
    /**
     * The JSON text is turned into UTF-8 bytes and paired with VERSION in the packet.
     */
    fun toBytes(): BytePacket = BytePacket(VERSION, json.encodeToString(this).encodeToByteArray())

    /** Moves the entity to this snapshot and resets its previous-tick values so it doesn't interpolate. */
    fun applyTo(level: Level) {
        // If no entity has this id, the call returns and changes nothing.
        val entity = level.m_6815_(entityId) ?: return
        entity.m_6034_(x, y, z)
        entity.f_19790_ = entity.m_20185_()
        entity.f_19791_ = entity.m_20186_()
        entity.f_19792_ = entity.m_20189_()
        entity.f_19854_ = entity.m_20185_()
        entity.f_19855_ = entity.m_20186_()
        entity.f_19856_ = entity.m_20189_()
        // Rotation is set before the previous-rotation fields are copied from it, so these lines
        // must stay in this order.
        entity.m_146922_(yRot)
        entity.m_146926_(xRot)
        entity.f_19859_ = entity.m_146908_()
        entity.f_19860_ = entity.m_146909_()
        entity.m_20334_(motionX, motionY, motionZ)
    }

    companion object {
        /**
         * toBytes puts this number on every encoded snapshot.
         */
        const val VERSION: Int = 2
    }
}
