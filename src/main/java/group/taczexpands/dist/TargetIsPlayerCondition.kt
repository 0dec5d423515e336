/*
 * Passes a gun-damage event by whether its hit entity is a Player. With playerOnly true only
 * players pass; with false everything else passes, including a null entity, since null is not a
 * Player.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import net.minecraft.world.entity.player.Player

@Serializable
@SerialName("TargetIsPlayer")
data class TargetIsPlayerCondition(
        val playerOnly: Boolean
) : EntityPredicate {

    override fun test(param: BulletEventContext): Boolean {
        // Any other event kind throws.
        if (param !is GunDamageEvent) {
            throw Exception(Companion.strings[0])
        }

        if (playerOnly && param.entity is Player)
            return true
        if (!playerOnly && param.entity !is Player)
            return true
        return false
    }

    companion object {

        private val strings: Array<String> = arrayOf(
            StringDecryptor.decrypt("", -863157052)
        )

        val defaultInstance: TargetIsPlayerCondition = TargetIsPlayerCondition(true)

    }

}
