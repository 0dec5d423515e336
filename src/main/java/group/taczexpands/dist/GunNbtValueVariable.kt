/*
 * Binds a named Float variable to one NbtBackedValue stored on the held gun stack, so formulas can
 * both read and write it. Reads go through GunInaccuracyRegistry.baseSpread.getValue and then
 * ItemDataUtil.readTagData. Writes arrive through set, which casts the value to Float? and
 * delegates to applyValue. Without a held gun, reads give -1 and writes do nothing.
 */
package group.taczexpands.dist

import com.ezylang.evalex.data.EvaluationValue
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class GunNbtValueVariable(
    private val nbtValue: NbtBackedValue<Float>,
    name: String
) : VariableRegistry.Variable<Float>(name) {

    /**
     * Accepts only numeric evaluation results, returning null for anything else, and narrows the
     * number to Float.
     */
    override fun unwrap(value: EvaluationValue): Float? {
        if (!value.isNumberValue) return null
        return value.numberValue.toFloat()
    }

    override fun evaluate(q: BulletEventContext, entity: Entity?): Float {
        val shooter = entity as LivingEntity
        val (gun, gunStack) = GunTargetFilters.getHeldGunPair(shooter)
        val hasGun = gun != null
        if (!hasGun) return -1f

        val root = GunInaccuracyRegistry.baseSpread.getValue(gunStack)
        val value = ItemDataUtil.readTagData(root, nbtValue)
        return value
    }

    override fun set(q: BulletEventContext, entity: Entity?, o: Any?) {
        // A value that is neither null nor a Float makes this cast throw.
        applyValue(q, entity, o as Float?)
    }

    fun applyValue(q: BulletEventContext, entity: Entity?, float: Float?) {
        val shooter = entity as LivingEntity
        val (gun, gunStack) = GunTargetFilters.getHeldGunPair(shooter)
        val hasGun = gun != null
        if (!hasGun) return

        // getOrPutValue with the CompoundTag constructor creates the tag when it is missing, so
        // the write always has a root; the read path never creates one.
        val root = GunInaccuracyRegistry.baseSpread.getOrPutValue(gunStack, ::CompoundTag)!!

        // A null value clears the stored entry instead of writing it
        if (float == null) ItemDataUtil.removeTagValue(root, nbtValue)
        else ItemDataUtil.writeValue(root, nbtValue, float)
    }
}
