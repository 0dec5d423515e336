/*
 * Holds the player, an optional Forge event and shared mutable state (cancelled flag, damage) for
 * one bullet-related occurrence. The derived getters give every subclass the same accessors: each
 * checks the runtime type against known subclasses, returns that subclass's field, and returns
 * null when none match. Callers can therefore read entity, bullet, hit position and similar values
 * without casting.
 */
package group.taczexpands.dist

import com.tacz.guns.api.event.common.EntityHurtByGunEvent
import com.tacz.guns.entity.EntityKineticBullet

import group.taczexpands.server.accessor.IAccessorBullet

import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.util.Mth
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.Vec3
import net.minecraftforge.eventbus.api.Event
import net.minecraftforge.server.ServerLifecycleHooks

open class BulletEventContext @JvmOverloads constructor(
    val player: ServerPlayer,
    val event: Event? = null
) {

    /**
     * Read once at construction from the current server, so it stays fixed for the life of the
     * context; building a context needs a running server.
     */
    val createdTick = ServerLifecycleHooks.getCurrentServer().m_129921_()

    val sourceName: String?
        get() = (if (this is CooldownContext) text else null)

    // 公共
    var cancelled: Boolean? = null

    /**
     * Only GunDamageEvent supplies the pre-hurt event; every other context gives null.
     */
    val hurtEvent: EntityHurtByGunEvent.Pre?
        get() = (if (this is GunDamageEvent) preEvent else null)

    // 输出源
    var damage = 0f

    // 输入目标
    val entity: Entity?
        get() = (if (this is GunDamageEvent) target
        else if (this is BulletEntityHitTask) targetEntity
        else null)
    /**
     * The first matching type check wins, so a class matching several branches gets the earliest
     * one.
     */
    val bullet: EntityKineticBullet?
        get() = (if (this is KineticBulletEvent) kineticBullet
        else if (this is GunDamageEvent) kineticBullet
        else if (this is BulletEntityHitTask) kineticBullet
        else if (this is BulletBlockHitTask) kineticBullet
        else null)
    /**
     * Reuses a timed task's tick counter as the hit count.
     */
    val hitCount: Int?
        get() = (if (this is PlayerTimedTask) ticks
        else null)

    val hitResult: BlockHitResult?
        get() = (
                if (this is KineticBulletBlockHitEvent) blockHitResult
                else if (this is BulletBlockHitTask) blockHitResult
                else null
                )

    /**
     * Block-hit types give the hit block directly. Otherwise, if the bullet implements
     * IAccessorBullet and has a recorded hit location, that location is turned into a block
     * position axis by axis. Failing that, the bullet's own position is used, and the result is
     * null when there is no bullet.
     */
    val hitPos: BlockPos?
        get() = (if (this is KineticBulletBlockHitEvent) blockHitResult.m_82425_()
        else if (this is BulletBlockHitTask) blockHitResult.m_82425_()
        else bullet?.let { (it as? IAccessorBullet)?.getHitLocation()?.let { BlockPos(Mth.m_14107_(it.f_82479_), Mth.m_14107_(it.f_82480_), Mth.m_14107_(it.f_82481_)) } }
            ?: bullet?.m_20183_())

    /**
     * Uses the same fallback order as hitPos but keeps the exact vector.
     */
    val hitVec: Vec3?
        get() = (if (this is KineticBulletBlockHitEvent) blockHitResult.m_82450_()
        else if (this is BulletBlockHitTask) blockHitResult.m_82450_()
        else bullet?.let { (it as? IAccessorBullet)?.getHitLocation() } ?: bullet?.m_20182_())

    val eventAmount: Int?
        get() = (if (this is IntDataEvent) amount
        else null)
}
