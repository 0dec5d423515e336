/*
 * Registers named variables that read values from a bullet event context and an entity: held-gun
 * inaccuracy, on-ground state, bullet explosion damage, gravity and option flag, total experience,
 * food level, recoil keyframes, hit height, and arbitrary fields of the held gun's data. Each
 * named Variable subclass passes its name to the Variable(name) constructor, which stores the
 * instance in the private map under the lowercased name. The object's init block builds one
 * instance of each listed class only for that side effect, then builds variables from every entry
 * of GunInaccuracyRegistry.modifierList. getVariable looks names up case-insensitively, while
 * DynamicDefVariable is made on demand, stays out of the map and walks a path by reflection.
 */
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
import com.tacz.guns.resource.pojo.data.gun.InaccuracyType
import group.taczexpands.common.accessor.IAccessorBulletData
import group.taczexpands.server.accessor.IAccessorBullet
import group.taczexpands.server.accessor.IAccessorHitVec
import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet
import net.minecraft.server.level.ServerPlayer

object VariableRegistry {
    /**
     * Declared above the init block so the map already exists when the constructors called there
     * register into it; keys are lowercased names, so two names that differ only in case share one
     * slot and the later registration replaces the earlier one.
     */
    private val registeredVariables = mutableMapOf<String, Variable<*>>()
    /**
     * Holds the same map object behind a read-only type, so it shows every registration made
     * later, but callers cannot add entries through it.
     */
    val variables: Map<String, Variable<*>> = registeredVariables

    /**
     * Constructing each class is enough to register it; the results are discarded. Because a
     * repeated lowercase name overwrites the earlier entry, the order of these calls decides which
     * variable a duplicated name resolves to.
     */
    init {
        HurtByGunBaseDamage()
        HitPositionVariable()
        BlockPositionVariable()
        HitFaceNameVariable()
        HitBlockKeyVariable()
        HeadshotHeight()
        ServerTickAgeVariable()
        EntityDisplayName()
        EntityUuidVariable()
        EntityIdValue()
        EntityHealthVariable()
        EntityMaxHealthVariable()
        FoodLevel()
        PlayerLanguage()
        EntityPositionArray()
        EntitySpeedVariable()
        EntitySneakingVariable()
        onGround()
        PlayerFlagVariable()
        EntitySprintingCheck()
        GunAmmoAttachmentVariable()
        GunAmmoCountVariable()
        GunAmmoIdVariable()
        FireModeIndexVariable()
        HeldGunAmmo()
        GunDurabilityVariable()
        EventAmountVariable()
        AimingState()
        AimingProgress()
        PlayerFloatValue()
        PlayerValue()
        UnderBarrelActiveVariable()
        PlayerDataPresent()
        PlayerCountValue()
        ScopeZoomLevel()
        CancelledVariable()
        EventDamageVariable()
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

        // All value variables for the modifiers are created before any of the player variables
        // built in the next loop.
        for (modifier in GunInaccuracyRegistry.modifierList) {
            createValueVariable(modifier)
        }
        // A second pass over the same list builds one player variable per modifier.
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
        bulletFlag()
        MonochromeOverrideVariable()
        AimStateVariable()
        NightVisionOverrideVariable()
        BlockingPowerVariable()
        GunWearVariable()
        ModernGunBulletFlag()
        GunEquippedState()
        GunRemainingAmmoVariable()
        GunDamageVariable()
        GunBpmValue()
        PlayerCameraRotationVariable()
        RecoilKeyframes()
        InaccuracyMapVariable()
        FlightProfileOrdinal()
        BulletSpeedVariable()
        BulletSpeedValue()
        bulletGravity()
        BulletFriction()
        BulletExplosionCheck()
        exploDamage()
        BulletExplosionRadius()
        ExplosionDelayVariable()
        EventTextVariable()
    }

    /**
     * Lowercases the query to match the stored keys and returns null for an unknown name. Generic
     * erasure means the cast checks only for Variable, not for T, so asking for the wrong T fails
     * later where the value is used rather than here.
     */
    fun <T> getVariable(name: String): Variable<T>? = variables[name.lowercase()] as? Variable<T>

    /**
     * Uses the unnamed constructor, so the result is never added to the registry, and each call
     * builds a new instance.
     */
    fun createDynamicVariable(path: String) = DynamicDefVariable(path)

    private fun createValueVariable(value: NbtBackedValue<Float>): Variable<Float> {
        // The variable's name is just the modifier key turned into a string.
        val name = "${value.key}"
        return GunNbtValueVariable(value, name)
    }

    private fun createPlayerVariable(value: NbtBackedValue<Float>): Variable<Float?> {
        // The "Player" prefix keeps this name apart from the value variable created for the same
        // key.
        val name = "Player${value.key}"
        return NbtFloatValue(value, name)
    }

    class DynamicDefVariable(val path: String) : Variable<Any?>() {
        // Each path segment selects the held gun's data, an array index or a field by serialized or declared name.
        override fun evaluate(context: BulletEventContext, entity: Entity?): Any? {
            // Because current starts null, the path has to open with the gun-selector segment: a
            // leading numeric segment reaches Array.get with null, and a leading name segment
            // throws the "null stack" exception.
            var current: Any? = null
            val keys = path.split(strings[0])
            for (key in keys) {
                // The gun-selector segment replaces whatever current held with the held gun's
                // data, so it may also appear later in the path to restart from the gun.
                current = if (key == strings[1]) {
                    val item = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
                    val livingEntity = entity as LivingEntity
                    val stack = livingEntity.m_21205_()
                    if (stack.m_41720_() !== item) {
                        // When the main-hand item is not the modern kinetic gun, evaluation stops
                        // and returns this string as the value rather than throwing.
                        return strings[2]
                    }
                    // When no common gun index exists for the gun id, the method returns
                    // strings[3] as its value instead of continuing.
                    TimelessAPI.getCommonGunIndex(item.getGunId(stack)).getOrNull()?.gunData ?: return strings[3]
                } else {
                    val idx = key.toIntOrNull()
                    // Only non-negative integers index; a segment like "-1" falls through to the
                    // field lookup. Array.get works on primitive arrays too, boxing the element,
                    // but throws for a non-array such as a List and for an index out of range. For
                    // example, the segments gun-selector, a field name and "2" read element 2 of
                    // that field's array.
                    if (idx != null && idx >= 0) {
                        java.lang.reflect.Array.get(current, idx)
                    } else {
                        val tar = current ?: throw NullPointerException("null stack. current: $key")
                        var target: Field? = null
                        // Matches only the SerializedName value, not its alternate names, and
                        // getDeclaredFields skips inherited fields, so a field declared in a
                        // superclass of the current object cannot be reached this way.
                        for (field in tar::class.java.declaredFields) {
                            if (field.isAnnotationPresent(SerializedName::class.java)) {
                                val names = field.getAnnotation(SerializedName::class.java)
                                if (names.value == key) {
                                    target = field
                                    break
                                }
                            }
                        }
                        // Falls back to the Java field name when no serialized name matched.
                        if (target == null) {
                            for (field in tar::class.java.declaredFields) {
                                if (field.name == key) {
                                    target = field
                                }
                            }
                        }
                        (target ?: throw NullPointerException("null target field. current: $key")).run {
                            // Needed so private fields of the gun data can be read.
                            isAccessible = true
                            get(tar)
                        }
                    }
                }
            }
            // A path whose last step yields null throws here, so evaluate never returns null.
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

    /**
     * Base type for everything the registry hands out; name stays null for instances made with the
     * unnamed constructor.
     */
    abstract class Variable<T> {
        var name: String? = null
        constructor()
        /**
         * Calls the empty constructor first, then registers this instance under the lowercased
         * name, overwriting any entry already there.
         */
        constructor(name: String) : this() {
            this.name = name
            registeredVariables[name.lowercase()] = this
        }

        abstract fun evaluate(context: BulletEventContext, entity: Entity?): T?
        open fun set(context: BulletEventContext, entity: Entity?, value: Any?) {
            GunTargetFilters.getLogger().warn("Ignored variable $name set. ")
        }

        /**
         * Default conversion logs a warning and yields null, so callers get nothing back for a
         * variable that does not override it.
         */
        open fun unwrap(value: EvaluationValue): Any? {
            GunTargetFilters.getLogger().warn("Ignored unwrap ${name}. ")
            return null
        }
    }

    /**
     * Reports the held gun's adjusted inaccuracy with no inaccuracy type given.
     */
    class BaseInaccuracy: Variable<Float>(encryptedStrings[0])
    {
        /**
         * Returns -1 as a marker when the main-hand item is not the modern kinetic gun; a null or
         * non-living entity makes the cast throw instead.
         */
        override fun evaluate(q: BulletEventContext, entity: Entity?): Float
        {
            val gun = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
            val entity = entity as LivingEntity
            val item = (entity as LivingEntity).m_21205_()
            if(item.m_41720_() != gun)
            {
                return -1f
            }
            // Passing null as the type to getAdjustedInaccuracy is what separates this variable
            // from the typed ones below.
            return GunTagHelper.getAdjustedInaccuracy(entity as LivingEntity, item, null)
        }

        companion object
        {
            private lateinit var encryptedStrings: Array<String>

            // The companion's init runs when the class is first initialized, which happens before
            // the first constructor evaluates encryptedStrings[0] for the superclass call, so the
            // lateinit array is filled in time.
            init
            {
                initEncryptedStrings()
            }

            private fun initEncryptedStrings()
            {
                encryptedStrings = arrayOf(
                    StringDecryptor.decrypt("", 1618875201),
                    StringDecryptor.decrypt("", 101374835),
                )
            }
        }
    }

    /**
     * Like BaseInaccuracy, with -1 for a non-gun main-hand item, but asks for the adjusted
     * inaccuracy of the LIE type.
     */
    class LieInaccuracy: Variable<Float>(encryptedStrings[0])
    {
        override fun evaluate(q: BulletEventContext, entity: Entity?): Float
        {
            val gun = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
            val entity = entity as LivingEntity
            val item = (entity as LivingEntity).m_21205_()
            if(item.m_41720_() != gun)
            {
                return -1f
            }
            return GunTagHelper.getAdjustedInaccuracy(entity as LivingEntity, item, InaccuracyType.LIE)
        }

        companion object
        {
            private lateinit var encryptedStrings: Array<String>

            init
            {
                initEncryptedStrings()
            }

            private fun initEncryptedStrings()
            {
                encryptedStrings = arrayOf(
                    StringDecryptor.decrypt("", -890993975),
                    StringDecryptor.decrypt("", -603612975),
                )
            }
        }
    }

    class SneakInaccuracy: Variable<Float>(encryptedStrings[0])
    {
        override fun evaluate(q: BulletEventContext, entity: Entity?): Float
        {
            val gun = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
            val entity = entity as LivingEntity
            val item = (entity as LivingEntity).m_21205_()
            if(item.m_41720_() != gun)
            {
                return -1f
            }
            // Unlike the other inaccuracy variables shown, this one reads the SNEAK value through
            // findDeepGunProperty rather than getAdjustedInaccuracy.
            return GunTagHelper.findDeepGunProperty(entity as LivingEntity, item, InaccuracyType.SNEAK)
        }

        companion object
        {
            private lateinit var encryptedStrings: Array<String>

            init
            {
                initEncryptedStrings()
            }

            private fun initEncryptedStrings()
            {
                encryptedStrings = arrayOf(
                    StringDecryptor.decrypt("", -1467547085),
                    StringDecryptor.decrypt("", -611851253),
                )
            }
        }
    }

    class onGround: Variable<Boolean>(encryptedStrings[0])
    {
        override fun evaluate(q: BulletEventContext, entity: Entity?): Boolean
        {
            // The !! makes a null entity throw a NullPointerException instead of giving false.
            return entity!!.m_20096_()
        }

        companion object
        {
            private lateinit var encryptedStrings: Array<String>

            init
            {
                initEncryptedStrings()
            }

            private fun initEncryptedStrings()
            {
                encryptedStrings = arrayOf(
                    StringDecryptor.decrypt("", 1684666233),
                )
            }
        }
    }

    class exploDamage: Variable<Float>(encryptedStrings[0])
    {
        override fun evaluate(q: BulletEventContext, entity: Entity?): Float
        {
            // Throws when the context carries no bullet; a bullet that does not implement
            // IAccessorEntityKineticBullet gives -1 rather than an error.
            val bullet = q.bullet ?: throw Exception(encryptedStrings[1])
            return (bullet as? IAccessorEntityKineticBullet)?.explosionDamage ?: -1f
        }

        companion object
        {
            private lateinit var encryptedStrings: Array<String>

            init
            {
                initEncryptedStrings()
            }

            private fun initEncryptedStrings()
            {
                encryptedStrings = arrayOf(
                    StringDecryptor.decrypt("", 300319527),
                    StringDecryptor.decrypt("", 160538284),
                )
            }
        }
    }

    class bulletGravity: Variable<Float>(encryptedStrings[0])
    {
        override fun evaluate(q: BulletEventContext, entity: Entity?): Float
        {
            val bullet = q.bullet ?: throw Exception(encryptedStrings[1])
            // Follows the same rules as exploDamage: an exception for a missing bullet, -1 for a
            // bullet without the accessor.
            return (bullet as? IAccessorEntityKineticBullet)?.gravity ?: -1f
        }

        companion object
        {
            private lateinit var encryptedStrings: Array<String>

            init
            {
                initEncryptedStrings()
            }

            private fun initEncryptedStrings()
            {
                encryptedStrings = arrayOf(
                    StringDecryptor.decrypt("", -1125727285),
                    StringDecryptor.decrypt("", -2032484077),
                )
            }
        }
    }

    class bulletFlag : Variable<Boolean>(encryptedStrings[0])
    {
        override fun evaluate(q: BulletEventContext, entity: Entity?): Boolean
        {
            val bullet = q.bullet ?: throw Exception(encryptedStrings[1])
            // Gives false when the bullet lacks IAccessorBullet or has no trace state or bullet
            // data; only a missing bullet throws.
            val data = (bullet as? IAccessorBullet)?.getTraceState()?.bulletData ?: return false
            return IAccessorBulletData.getBulletExtraData(data).options.enabled
        }

        companion object
        {
            private lateinit var encryptedStrings: Array<String>

            init
            {
                initEncryptedStrings()
            }

            private fun initEncryptedStrings()
            {
                encryptedStrings = arrayOf(
                    StringDecryptor.decrypt("", -2010233065),
                    StringDecryptor.decrypt("", 222015970),
                )
            }
        }
    }

    class PlayerValue: Variable<Int>(encryptedStrings[0])
    {
        override fun evaluate(q: BulletEventContext, entity: Entity?): Int
        {
            // Anything other than a ServerPlayer, including null, throws instead of returning a
            // default.
            val entity = entity as? ServerPlayer ?: throw Exception(encryptedStrings[1])
            return GunTargetFilters.getTotalExperience(entity)
        }

        companion object
        {
            private lateinit var encryptedStrings: Array<String>

            init
            {
                initEncryptedStrings()
            }

            private fun initEncryptedStrings()
            {
                encryptedStrings = arrayOf(
                    StringDecryptor.decrypt("", 1316415110),
                    StringDecryptor.decrypt("", 1108185555),
                )
            }
        }
    }

    class RecoilKeyframes: Variable<Map<String, Any>>(encryptedStrings[0])
    {
        /**
         * Returns an empty map, never null, when the main-hand item is not the gun, when
         * isFlagFive holds for the stack, or when no common gun index exists.
         */
        override fun evaluate(q: BulletEventContext, entity: Entity?): Map<String, Any>
        {
            val gun = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
            val entity = entity as LivingEntity
            val item = (entity as LivingEntity).m_21205_()
            if(item.m_41720_() != gun)
            {
                return mapOf()
            }
            if(GunTagHelper.isFlagFive(item))
            {
                return mapOf()
            }
            val data = TimelessAPI.getCommonGunIndex(gun.getGunId(item)).getOrNull() ?: return mapOf()
            val result = mutableMapOf<String, Any>()
            val recoil = data.gunData.recoil
            // A yaw list present adds one entry whose value is a list of two-key maps, one per
            // keyframe; for example two yaw keyframes give a list of two maps, each holding that
            // keyframe's time and value.
            recoil.yaw?.let {
                result.put(encryptedStrings[4], it.map { keyframe ->
                    return@map mapOf(encryptedStrings[2] to keyframe.time, encryptedStrings[3] to keyframe.value)
                })
            }
            // Pitch is handled the same way under its own keys; when yaw or pitch is null its
            // entry is left out, so the result may hold zero, one or two entries.
            recoil.pitch?.let {
                result.put(encryptedStrings[7], it.map { keyframe ->
                    return@map mapOf(encryptedStrings[5] to keyframe.time, encryptedStrings[6] to keyframe.value)
                })
            }
            return result
        }

        companion object
        {
            private lateinit var encryptedStrings: Array<String>

            init
            {
                initEncryptedStrings()
            }

            private fun initEncryptedStrings()
            {
                encryptedStrings = arrayOf(
                    StringDecryptor.decrypt("", 1158115482),
                    StringDecryptor.decrypt("", -1070392914),
                    StringDecryptor.decrypt("", 1173000178),
                    StringDecryptor.decrypt("", 1767195987),
                    StringDecryptor.decrypt("", 326624492),
                    StringDecryptor.decrypt("", -720386510),
                    StringDecryptor.decrypt("", -1678853717),
                    StringDecryptor.decrypt("", 70559834),
                )
            }
        }
    }

    class FoodLevel: Variable<Int>(encryptedStrings[0])
    {
        override fun evaluate(q: BulletEventContext, entity: Entity?): Int
        {
            // The safe cast followed by !! throws a NullPointerException for a null entity or any
            // entity that is not a ServerPlayer.
            val entity = (entity as? ServerPlayer)!!
            return entity.m_36324_().m_38702_()
        }

        companion object
        {
            private lateinit var encryptedStrings: Array<String>

            init
            {
                initEncryptedStrings()
            }

            private fun initEncryptedStrings()
            {
                encryptedStrings = arrayOf(
                    StringDecryptor.decrypt("", -2047029427),
                )
            }
        }
    }

    class HeadshotHeight: Variable<Int>(encryptedStrings[0])
    {
        // 0 for a head shot, 1 when the hit point is unknown or more than 0.7 above the entity's position, else 2
        override fun evaluate(q: BulletEventContext, entity: Entity?): Int
        {
            // Only a GunDamageEvent context is accepted; after this line q is smart-cast to it,
            // and other contexts throw.
            q as? GunDamageEvent ?: throw Exception(encryptedStrings[1])
            // hurtEvent must be present here; the !! throws when it is null.
            if(q.hurtEvent!!.isHeadShot)
            {
                return 0
            }
            // Without a recorded hit vector the height cannot be compared, so 1 is returned.
            val hitVec = (q.hurtEvent as IAccessorHitVec).getHitVec() ?: return 1
            // The reference entity is the player when q is a HurtByGunContext and q.entity
            // otherwise. If its m_20182_() has f_82480_ 64.0, a hit vector with f_82480_ 64.9
            // exceeds 64.7 and gives 1, while 64.5 gives 2.
            return if(hitVec.f_82480_ > (if(q is HurtByGunContext) q.player else q.entity)!!.m_20182_().f_82480_ + 0.7)
            {
                1
            }
            else
            {
                2
            }
        }

        companion object
        {
            private lateinit var encryptedStrings: Array<String>

            init
            {
                initEncryptedStrings()
            }

            private fun initEncryptedStrings()
            {
                encryptedStrings = arrayOf(
                    StringDecryptor.decrypt("", 752248809),
                    StringDecryptor.decrypt("", -270033150),
                    StringDecryptor.decrypt("", 264627199),
                )
            }
        }
    }
}
