/*
 * Builds a fixed set of named NBT-backed values when the object is first initialised, each named
 * from the strings array and several given a function that supplies their default. register adds a
 * value to allRegistered, while registerModifier adds a FloatProperty to both allRegistered and
 * modifierRegistry. The two read-only views expose those lists in declaration order. One pair of
 * FloatProperty modifiers is also built for null and for each InaccuracyType entry, and the pair
 * is looked up by type.
 */
package group.taczexpands.dist

import com.tacz.guns.resource.pojo.data.gun.InaccuracyType

object GunInaccuracyRegistry {

    /**
     * Must stay above every property that indexes it, because object properties initialise from
     * top to bottom and a later declaration would still be null when those properties run.
     */
    private val strings = initStrings()

    /**
     * Holds every value in registration order, modifiers included, and is exposed as
     * registeredModifiers.
     */
    private val allRegistered = mutableListOf<NbtBackedValue<*>>()
    private val modifierRegistry = mutableListOf<FloatProperty>()

    val baseSpread = register(OptionalCompoundTagEntry(strings[0]))
    val baseInaccuracy = register(OptionalCompoundTagEntry(strings[1]))
    val sprintCondition = register(BooleanOption(strings[2], ::isSprintEnabled))
    val crouchInaccuracy = register(ResourceLocationTagCodec(strings[3]))

    val recoilModifier = registerModifier(FloatProperty(strings[4], ::defaultSpreadScale))
    val adsModifier = registerModifier(FloatProperty(strings[5], ::defaultRecoilScale))
    val sprintModifier = registerModifier(FloatProperty(strings[6], ::defaultZoomScale))
    val jumpModifier = registerModifier(FloatProperty(strings[7], ::defaultFireScale))
    val crouchModifier = registerModifier(FloatProperty(strings[8], ::defaultAdsScale))
    /**
     * Keys are null followed by every InaccuracyType entry, and null takes strings[9] as its
     * prefix. Each key maps to a (primary, secondary) pair, and both members are also added to
     * modifierRegistry and allRegistered.
     */
    private val modifierPairs = (listOf<InaccuracyType?>(null) + InaccuracyType.entries).associateWith { type ->
        val prefix = type?.name ?: strings[9]
        registerModifier(FloatProperty("$prefix", ::defaultCrouchScale)) to
                registerModifier(FloatProperty("$prefix", ::defaultHipScale))
    }
    val knockback = register(IntegerProperty(strings[10]))
    val aimingCondition = register(BooleanOption(strings[11], ::isScopeEnabled))
    val moveStrategy = register(BooleanNbtValue(strings[12]))
    val weaponSpreadMod = register(BooleanNbtValue(strings[13]))
    val walkModifier = register(BooleanNbtValue(strings[14]))
    val standardModifier = register(IntNbtOption(strings[15], ::getRefreshInterval))
    val spreadDefault = register(StringNbtField(strings[16]))
    val blockedFlag = register(BooleanOption(strings[17], ::isEnabled))
    val aimAssistFlag = register(BooleanOption(strings[18], ::isAimAssistEnabled))
    val inaccuracyModifier = register(IntNbtOption(strings[19], ::defaultInaccuracy))
    val recoilLimiter = register(FloatNbtSerializer(strings[20]))
    val fireRateFactor = register(StringNbtField(strings[21]))

    val registeredModifiers: List<NbtBackedValue<*>> get() = allRegistered
    val modifierList: List<FloatProperty> get() = modifierRegistry

    private fun <T : NbtBackedValue<*>> register(value: T): T {
        allRegistered.add(value)
        return value
    }

    private fun registerModifier(modifier: FloatProperty): FloatProperty {
        allRegistered.add(modifier)
        modifierRegistry.add(modifier)
        return modifier
    }

    /**
     * The !! cannot fail for null or any InaccuracyType entry, because modifierPairs was built
     * with all of them as keys.
     */
    fun getPrimaryModifier(type: InaccuracyType?): FloatProperty = modifierPairs[type]!!.first
    fun getSecondaryModifier(type: InaccuracyType?): FloatProperty = modifierPairs[type]!!.second

    /**
     * isEnabled calls this on every invocation, so assigning a new supplier changes what the
     * default function of blockedFlag returns from then on. It starts out returning false.
     */
    var enabledSupplier: () -> Boolean = ::isDefaultEnabled

    private fun isDefaultEnabled(): Boolean = false
    private fun isEnabled(): Boolean = enabledSupplier()
    private fun isAimAssistEnabled(): Boolean = false
    private fun isSprintEnabled(): Boolean = false
    private fun isScopeEnabled(): Boolean = false
    private fun getRefreshInterval(): Int = -1
    private fun defaultInaccuracy(): Int = 0

    /**
     * Each scale default below returns 1, and each one is used only by the FloatProperty that
     * references it.
     */
    private fun defaultSpreadScale(): Float = 1f
    private fun defaultRecoilScale(): Float = 1f
    private fun defaultZoomScale(): Float = 1f
    private fun defaultFireScale(): Float = 1f
    private fun defaultAdsScale(): Float = 1f
    private fun defaultCrouchScale(): Float = 1f
    private fun defaultHipScale(): Float = 1f

    /**
     * Array position decides which name each property receives, since a property built with
     * strings[i] takes element i.
     */
    private fun initStrings(): Array<String> = arrayOf(
        StringDecryptor.decrypt("", 647453560),
        StringDecryptor.decrypt("", -687893543),
        StringDecryptor.decrypt("", -305656344),
        StringDecryptor.decrypt("", -1380136012),
        StringDecryptor.decrypt("", 1253140985),
        StringDecryptor.decrypt("", 376279328),
        StringDecryptor.decrypt("", -1091271858),
        StringDecryptor.decrypt("", -1669149996),
        StringDecryptor.decrypt("", 2114720306),
        StringDecryptor.decrypt("", -2041740262),
        StringDecryptor.decrypt("", 1728650628),
        StringDecryptor.decrypt("", 26785625),
        StringDecryptor.decrypt("", 1593832134),
        StringDecryptor.decrypt("", 1248912886),
        StringDecryptor.decrypt("", 1933408354),
        StringDecryptor.decrypt("", -118965195),
        StringDecryptor.decrypt("", 1428812936),
        StringDecryptor.decrypt("", -1312564239),
        StringDecryptor.decrypt("", 120221051),
        StringDecryptor.decrypt("", -21141888),
        StringDecryptor.decrypt("", -1031478989),
        StringDecryptor.decrypt("", 1092241589),
    )
}
