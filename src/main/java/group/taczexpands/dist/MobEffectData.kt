/*
 * Describes a mob-effect condition, read through kotlinx.serialization from an effect id and a
 * range string, and checks whether the player in a BulletEventContext has that effect with an
 * m_19557_ value inside the range. The range text is parsed into integer bounds each time an
 * instance is built. The effect is looked up in the Forge registry only on first use. Equality and
 * hashing depend on the two strings alone.
 */
package group.taczexpands.dist

import com.mojang.brigadier.StringReader
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.advancements.critereon.MinMaxBounds
import net.minecraft.commands.arguments.RangeArgument
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.effect.MobEffect
import net.minecraftforge.registries.ForgeRegistries

@Serializable
class MobEffectData(
    private val effectId: String,
    @SerialName("timeRange")
    private val rangeSpec: String,
) {
    @Transient
    private val range: MinMaxBounds.Ints = RangeArgument.Ints().parse(StringReader(rangeSpec))

    /**
     * Resolved on the first getEffect call; if the lookup throws, Kotlin's lazy keeps no value, so
     * the next call tries again.
     */
    @Transient
    private val effect: Lazy<MobEffect> = lazy {
        resolveEffectLazy(this)
    }

    fun getEffectId(): String = effectId
    fun getEffectName(): String = effectId
    fun getRangeSpec(): String = rangeSpec
    fun getRangeText(): String = rangeSpec
    fun getRangeBounds(): MinMaxBounds.Ints = range
    fun getEffect(): MobEffect = effect.value

    fun copy(effectId: String = this.effectId, rangeSpec: String = this.rangeSpec): MobEffectData =
        MobEffectData(effectId, rangeSpec)

    fun appliesTo(context: BulletEventContext): Boolean {
        if (!context.player.m_21023_(getEffect())) return false
        val effectInst = context.player.m_21124_(getEffect())!!
        return range.m_55390_(effectInst.m_19557_())
    }

    private fun resolveEffectLazy(data: MobEffectData): MobEffect {
        // An id without a namespace falls under minecraft.
        val res = ResourceLocation(data.effectId)
        val reg = ForgeRegistries.MOB_EFFECTS
        if (!reg.containsKey(res)) {
            throw Exception("Unknown effect type ${data.effectId}.")
        }

        val eff = reg.getValue(res)!!
        return eff
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MobEffectData) return false
        if (effectId != other.effectId) return false
        if (rangeSpec != other.rangeSpec) return false
        return true
    }

    override fun hashCode(): Int = effectId.hashCode() * 31 + rangeSpec.hashCode()

    override fun toString(): String = "EffectData(effect=$effectId, range=$rangeSpec)"
}
