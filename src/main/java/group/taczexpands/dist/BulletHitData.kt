/*
 * Mutable record of one bullet hit, where bullet, distance and damage start null and position
 * starts at a fixed Vec3.
 */
package group.taczexpands.dist

import com.tacz.guns.entity.EntityKineticBullet

import net.minecraft.world.phys.Vec3

class BulletHitData(
    var bullet: EntityKineticBullet? = null, var distance: Float? = null, var damage: Float? = null,
    var position: Vec3 = Vec3.f_82478_
)
