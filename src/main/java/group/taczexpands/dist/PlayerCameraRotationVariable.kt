/*
 * Exposes a two-element Float array for an entity, chosen in priority order: the homing tracker's
 * distance and damage, then the stored camera yaw and pitch, then m_146908_ and m_146909_.
 */
package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity

class PlayerCameraRotationVariable : VariableRegistry.Variable<Array<Float>?>(StringDecryptor.decrypt("", -1414336919)) {

    override fun evaluate(q: BulletEventContext, entity: Entity?): Array<Float>? {
        // A null entity throws instead of yielding null.
        if (entity == null) throw Exception(StringDecryptor.decrypt("", 278395341))

        if (entity is ServerPlayer) {
            val distances = GunBulletHomingHandler.playerTrackers[entity]
            // A tracker is used only when both distance and damage are set; a partial one falls
            // through to the camera state.
            if (distances != null && distances.distance != null && distances.damage != null) {
                return arrayOf(distances.distance!!, distances.damage!!)
            }

            // Players without camera data fall back to the entity values below, as do all
            // non-player entities.
            val renderData = CapabilityRegistry.getPlayerState(entity as ServerPlayer).camera
            if (renderData != null) return arrayOf(renderData.yaw, renderData.pitch)
        }

        return arrayOf(entity.m_146908_(), entity.m_146909_())
    }

}
