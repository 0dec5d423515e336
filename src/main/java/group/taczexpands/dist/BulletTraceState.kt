/*
 * Holds mutable per-bullet trace state: flight context, hit point, bullet data, penetration count,
 * hit flags, shooter, damage and hit entity. fromBullet returns the state that a bullet exposes
 * through IAccessorBullet.
 */
package group.taczexpands.dist

import com.tacz.guns.api.event.common.EntityHurtByGunEvent
import com.tacz.guns.entity.EntityKineticBullet
import com.tacz.guns.resource.pojo.data.gun.BulletData

import group.taczexpands.server.accessor.IAccessorBullet

import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.Vec3

class BulletTraceState {
    var shotContext: FlightProfileType? = null
    var hitPosition: Vec3? = null
    var bulletData: BulletData? = null
    /**
     * Keyed by the Pre event object itself, so each event maps to a single flag.
     */
    val hurtRecords: MutableMap<EntityHurtByGunEvent.Pre, Boolean> = mutableMapOf()
    var penetrationCount: Int = 0
    var isHitAllowed: Boolean = (0 and 0x2235b9ac xor 0x3db2b6ff xor 0x1cb20ccb xor 0x2100ba35) != 0
    var isExploded: Boolean = false
    var isHeadshot: Boolean = false
    var isPierced: Boolean = false
    var isIgnoreShooter: Boolean = (0 shr 2 xor 0x1676fec5 xor 0x1676fec4) != 0
    var shooter: Entity? = null
    var damageValue: Int = ((0 or 0x3c491e85) shl 1 shl 1 xor 0x3313ed20) ushr 2 xor 0x308de5d9
    var hitEntity: Entity? = null

    /**
     * A repeated event replaces its earlier flag.
     */
    fun setHurtRecord(pre: EntityHurtByGunEvent.Pre, z: Boolean) {
        hurtRecords[pre] = z
    }

    companion object {
        /**
         * The unchecked cast throws if the bullet is null or does not implement IAccessorBullet.
         */
        fun fromBullet(bullet: EntityKineticBullet?): BulletTraceState {
            return (bullet as IAccessorBullet).getTraceState()
        }
    }
}
