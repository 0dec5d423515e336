package group.taczexpands.dist

import com.ezylang.evalex.data.EvaluationValue
import com.google.gson.annotations.SerializedName
import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import java.lang.reflect.Field
import kotlin.jvm.optionals.getOrNull
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

object VariableRegistry {
    private val registeredVariables = mutableMapOf<String, Variable<*>>()
    val variables: Map<String, Variable<*>> = registeredVariables

    init {
        HurtByGunBaseDamage()
        EntityPositionVector()
        BlockPositionVariable()
        HitFaceNameVariable()
        BlockBiomeKey()
        HeadshotHeight()
        ServerTickAgeVariable()
        EntityDisplayName()
        EntityUuidVariable()
        EntityIdValue()
        EntitySpeedValue()
        EntityMaxHealthVariable()
        FoodLevel()
        PlayerLanguage()
        EntityPositionArray()
        EntitySpeedVariable()
        EntitySneakingVariable()
        OnGround()
        PlayerFlagVariable()
        EntitySprintingCheck()
        GunAmmoAttachmentVariable()
        GunAmmoCountVariable()
        GunDataString()
        FireModeIndexVariable()
        HeldGunAmmo()
        GunDurabilityVariable()
        NullableIntValue()
        AimingState()
        AimingProgress()
        PlayerFloatValue()
        PlayerValue()
        HeldGunCheck()
        PlayerDataPresent()
        PlayerCountValue()
        ScopeZoomLevel()
        BooleanFlagCheck()
        QueryFloatValue()
        HeldGunStatValue()
        BaseInaccuracy()
        GunStandInaccuracyVariable()
        MoveInaccuracyVariable()
        GunSneakInaccuracyVariable()
        LieInaccuracy()
        AimInaccuracy()
        GunDefaultInaccuracyVariable()
        StandInaccuracy()
        MoveInaccuracyValue()
        SneakInaccuracy()
        LieInaccuracyVariable()
        GunAimInaccuracyVariable()
        HeldGunAccuracy()
        HeldGunFloatValue()
        GunScaledSpeedAltVariable()
        GunScaledSpeedVariable()

        for (modifier in GunInaccuracyRegistry.modifierList) {
            createValueVariable(modifier)
        }
        for (modifier in GunInaccuracyRegistry.modifierList) {
            createPlayerVariable(modifier)
        }

        BulletPositionArray()
        EntityRangeValue()
        TargetBlockPosition()
        LookedAtBlockIdVariable()
        BulletFlagVariable()
        BulletHitDistanceVariable()
        BulletTickCount()
        BulletActiveVariable()
        GunHoldingVariable()
        BulletFlag()
        GunStateIntVariable()
        AimStateVariable()
        KineticGunFlagCode()
        KineticGunFloatValue()
        AmmoCountVariable()
        ModernGunBulletFlag()
        GunEquippedState()
        GunRemainingAmmoVariable()
        GunDamageVariable()
        GunBpmValue()
        PlayerCameraRotationVariable()
        RecoilKeyframes()
        InaccuracyMapVariable()
        BulletTypeOrdinal()
        BulletSpeedVariable()
        BulletSpeedValue()
        BulletGravity()
        BulletFriction()
        BulletExplosionCheck()
        ExplosionDamage()
        BulletExplosionRadius()
        ExplosionDelayVariable()
        NullableStringValue()
    }

    fun <T> getVariable(name: String): Variable<T>? = variables[name.lowercase()] as? Variable<T>

    fun createDynamicVariable(path: String) = DynamicDefVariable(path)

    private fun createValueVariable(value: NbtBackedValue<Float>): Variable<Float> {
        val name = "${value.key}"
        return GunNbtValueVariable(value, name)
    }

    private fun createPlayerVariable(value: NbtBackedValue<Float>): Variable<Float> {
        val name = "Player${value.key}"
        return NbtFloatValue(value, name)
    }

    class DynamicDefVariable(val path: String) : Variable<Any?>() {
        // Each path segment selects the held gun's data, an array index or a field by serialized or declared name.
        override fun evaluate(context: SourceContext, entity: Entity?): Any? {
            var current: Any? = null
            val keys = path.split(strings[0])
            for (key in keys) {
                current = if (key == strings[1]) {
                    val item = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
                    val livingEntity = entity as LivingEntity
                    val stack = livingEntity.m_21205_()
                    if (stack.m_41720_() !== item) {
                        return strings[2]
                    }
                    TimelessAPI.getCommonGunIndex(item.getGunId(stack)).getOrNull()?.gunData ?: return strings[3]
                } else {
                    val idx = key.toIntOrNull()
                    if (idx != null && idx >= 0) {
                        java.lang.reflect.Array.get(current, idx)
                    } else {
                        val tar = current ?: throw NullPointerException("null stack. current: $key")
                        var target: Field? = null
                        for (field in tar::class.java.declaredFields) {
                            if (field.isAnnotationPresent(SerializedName::class.java)) {
                                val names = field.getAnnotation(SerializedName::class.java)
                                if (names.value == key) {
                                    target = field
                                    break
                                }
                            }
                        }
                        if (target == null) {
                            for (field in tar::class.java.declaredFields) {
                                if (field.name == key) {
                                    target = field
                                }
                            }
                        }
                        (target ?: throw NullPointerException("null target field. current: $key")).run {
                            isAccessible = true
                            get(tar)
                        }
                    }
                }
            }
            return current ?: throw NullPointerException(strings[4])
        }

        companion object {
            private val strings = arrayOf(
                StringDecryptor.decrypt("", 340869540),
                StringDecryptor.decrypt("", 1344144404),
                StringDecryptor.decrypt("", 525289521),
                StringDecryptor.decrypt("", 1060499523),
                StringDecryptor.decrypt("", -1703808294))
        }
    }

    abstract class Variable<T> {
        var name: String? = null
        constructor()
        constructor(name: String) : this() {
            this.name = name
            registeredVariables[name.lowercase()] = this
        }

        abstract fun evaluate(context: SourceContext, entity: Entity?): T?
        open fun set(context: SourceContext, entity: Entity?, value: Any?) {
            GunTargetFilters.logger.warn("Ignored variable $name set. ")
        }

        open fun unwrap(value: EvaluationValue): Any? {
            GunTargetFilters.logger.warn("Ignored unwrap ${name}. ")
            return null
        }
    }
}
