package group.taczexpands.dist

import com.tacz.guns.resource.pojo.data.gun.InaccuracyType

import net.minecraft.world.item.ItemStack

/**
 * Per-stack gun overrides written by the "Modify" action (EntityEffectExpression). The values go
 * into the gun tag through GunTagHelper's setters, whose properties GunTagHelper's getters read.
 * setInaccuracy is the per-type value read by getAdjustedInaccuracy (primary modifier),
 * setInaccuracyMultiplier the one read by findDeepGunProperty (secondary modifier); a null type
 * writes the fallback entry.
 */
object GunStackModifier {

    fun setInaccuracy(stack: ItemStack, type: InaccuracyType?, value: Float) =
        GunTagHelper.setPrimaryInaccuracy(stack, type, value)

    fun setInaccuracyMultiplier(stack: ItemStack, type: InaccuracyType?, value: Float) =
        GunTagHelper.setInaccuracy(stack, type, value)

    /** Null clears the override. */
    fun setRecoilOverride(stack: ItemStack, value: Float?) = GunTagHelper.setFloatObject(stack, value)

    /** Null clears the override. */
    fun setBulletAmount(stack: ItemStack, value: Int?) = GunTagHelper.setOptionalInt(stack, value)

    fun setInfiniteAmmo(stack: ItemStack, value: Boolean) = GunTagHelper.setFlagFive(stack, value)

    fun setDamageMultiplier(stack: ItemStack, value: Float) = GunTagHelper.setFloatValueOne(stack, value)

    fun setArmorIgnore(stack: ItemStack, value: Float) = GunTagHelper.setFloatValueTwo(stack, value)

    fun setAimTime(stack: ItemStack, value: Float) = GunTagHelper.setFloatValueThree(stack, value)

    fun setHeadshotMultiplier(stack: ItemStack, value: Float) = GunTagHelper.setFloatValueFour(stack, value)

    fun setKnockback(stack: ItemStack, value: Float) = GunTagHelper.setFloatValueFive(stack, value)

    /** Null clears the override. */
    fun setAutoFireOverride(stack: ItemStack, value: Boolean?) = GunTagHelper.setFlagTwo(stack, value)

    /** Null clears the override. */
    fun setBoltActionOverride(stack: ItemStack, value: Boolean?) = GunTagHelper.setFlagSeven(stack, value)

    /** Null clears the override. */
    fun setIgniteOverride(stack: ItemStack, value: Boolean?) = GunTagHelper.setWeaponSpreadMod(stack, value)

    fun setRoundsPerMinute(stack: ItemStack, value: Int) = GunTagHelper.setIntValueTwo(stack, value)

    fun setPierce(stack: ItemStack, value: Int) = GunTagHelper.setIntValue(stack, value)
}
