/*
 * A serializable test on a bullet event: it passes only when the player holds the gun mod's modern
 * kinetic gun and its ammo, magazine plus any counted chambered round, falls within the range
 * parsed from rangeString.
 */
package group.taczexpands.dist

import com.mojang.brigadier.StringReader
import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import com.tacz.guns.resource.index.CommonGunIndex
import com.tacz.guns.resource.pojo.data.gun.Bolt

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

import net.minecraft.advancements.critereon.MinMaxBounds
import net.minecraft.commands.arguments.RangeArgument

@Serializable
@SerialName("AmmoCount")
data class AmmoCountCondition(
    val rangeString: String
) : EntityPredicate {
    /**
     * Parsed once when the object is built and kept out of serialization; a malformed rangeString
     * throws brigadier's CommandSyntaxException from the constructor.
     */
    @Transient val range: MinMaxBounds.Ints = RangeArgument
        .Ints()
        .parse(StringReader(rangeString))

    override fun test(param: BulletEventContext): Boolean {
        val item = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        val itemStack = param.player.m_21205_()
        if (itemStack.m_41720_() != item)
            return false
        // A chambered round only counts for closed-bolt guns
        val ammoCount: Int = if (item.hasBulletInBarrel(itemStack)) {
            val id = item.getGunId(itemStack)
            val index: CommonGunIndex? = TimelessAPI.getCommonGunIndex(id).orElse(null)

            // With no gun index registered for the id, the chambered round is not counted.
            if (index !== null && index.gunData.bolt != Bolt.OPEN_BOLT)
                1
            else 0
        } else {
            0
        }

        // Example: 29 rounds in the magazine plus a round chambered in a closed-bolt gun gives 30,
        // which passes a range of 30.. but fails ..29.
        val count = item.getCurrentAmmoCount(itemStack) + ammoCount
        if (!range.m_55390_(count))
            return false

        return true
    }

    companion object {

        private val decodedStrings: Array<String> = arrayOf(
            StringDecryptor.decrypt("", 1932966204)
        )

        val empty: AmmoCountCondition = AmmoCountCondition(decodedStrings[0])
    }

}
