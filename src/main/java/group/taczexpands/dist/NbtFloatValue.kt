/*
 * Binds a named float variable to an NBT-backed value in per-player data; reads go through
 * getIfPresent, while writes fetch the compound, change it, then save and sync it.
 */
package group.taczexpands.dist

import com.ezylang.evalex.data.EvaluationValue

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class NbtFloatValue(
    private val backing: NbtBackedValue<Float>,
    name: String,
) : VariableRegistry.Variable<Float?>(name) {

    override fun evaluate(context: BulletEventContext, entity: Entity?): Float? {
        return ItemDataUtil.readTagData(PlayerDataSync.getIfPresent(entity as LivingEntity), backing)
    }

    fun setValue(context: BulletEventContext, entity: Entity?, value: Float?) {
        val tag = PlayerDataSync.getCompound(entity as LivingEntity)
        // a null value removes the stored entry
        if (value == null) {
            ItemDataUtil.removeTagValue(tag, backing)
        } else {
            ItemDataUtil.writeValue(tag, backing, value)
        }
        PlayerDataSync.saveAndSync(entity, tag)
    }

    override fun set(context: BulletEventContext, entity: Entity?, value: Any?) {
        // Registry setter: a non-Float value makes the cast throw, and null clears the entry.
        return setValue(context, entity, value as Float?)
    }

    override fun unwrap(value: EvaluationValue): Float? {
        // Non-numeric evaluation results unwrap to null, which setValue treats as removal.
        return if (!value.isNumberValue) null else value.numberValue.toFloat()
    }
}
