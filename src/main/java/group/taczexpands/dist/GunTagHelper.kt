/*
 * Reads and writes per-gun values in a sub-compound of an item stack's NBT, stored under the
 * GunInaccuracyRegistry.baseSpread key and accessed through ItemDataUtil with keys held by
 * GunInaccuracyRegistry. Every setter goes through getOrCreateGunTag, which creates the
 * sub-compound on first write, while most getters go through getTagData, which does not create it.
 * Many getters multiply a value from the stack, or from a compound passed in, by the same key read
 * from the entity's compound supplied by PlayerDataSync, so both sides must hold the value.
 * Attachment and display lookups combine the stack's NBT with gun and attachment indexes from
 * TimelessAPI. A second, lazily built sub-compound under baseInaccuracy holds the ammo id whenever
 * isFlagOne is true.
 */
package group.taczexpands.dist

import com.tacz.guns.api.DefaultAssets
import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.item.IGun
import com.tacz.guns.api.item.attachment.AttachmentType
import com.tacz.guns.api.item.nbt.AttachmentItemDataAccessor
import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import com.tacz.guns.resource.index.CommonGunIndex
import com.tacz.guns.resource.pojo.data.gun.InaccuracyType

import group.taczexpands.common.accessor.IAccessorAttachmentData
import group.taczexpands.common.accessor.IAccessorGunData

import java.util.Objects
import java.util.UUID

import kotlin.jvm.optionals.getOrNull

import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

object GunTagHelper {
    /**
     * Nine strings built once by initLookupStrings; the tag lookups below pick them by position,
     * so the array order must stay as built.
     */
    private val lookupStrings: Array<String> = initLookupStrings()

    /**
     * Must stay declared after lookupStrings: object properties initialize top to bottom, and
     * reading index 8 before the array is assigned would fail when the object loads.
     */
    private val versionTag: String = lookupStrings[8]

    /**
     * Stores jumpModifier, which getScaledSpeedF reads back and multiplies by the entity's value.
     */
    fun setFloatValueFour(stack: ItemStack, value: Float) {
        val tag = getOrCreateGunTag(stack)
        ItemDataUtil.writeValue(tag, GunInaccuracyRegistry.jumpModifier, value)
    }

    /**
     * Returns the gun sub-compound under baseSpread in the stack's root compound, putting a new
     * empty CompoundTag there on first use so callers can write into it; the !! turns a null from
     * ItemDataUtil into an exception.
     */
    fun getOrCreateGunTag(stack: ItemStack): CompoundTag {
        val root = stack.m_41784_()
        return ItemDataUtil.getOrComputeTagValue(
            root,
            GunInaccuracyRegistry.baseSpread,
            ::CompoundTag
        )!!
    }


    /**
     * Same lookup as getTagData, but on a root compound the caller already holds instead of one
     * taken from a stack; the result is nullable and not created here.
     */
    fun getEntityDataTag(tag: CompoundTag): CompoundTag? = ItemDataUtil.readTagData(
        tag,
        GunInaccuracyRegistry.baseSpread
    )

    /**
     * A null entity yields null without consulting PlayerDataSync; the product getters then fail
     * at their !! on the entity read.
     */
    fun getEntityTag(entity: LivingEntity?): CompoundTag? {
        if (entity == null) {
            return null
        }
        return PlayerDataSync.getIfPresent(entity)
    }

    /**
     * Product of crouchModifier from the gun sub-compound inside entityTag and the same key from
     * the entity's compound; for 0.5 on the gun and 2.0 on the entity it returns 1.0. Both reads
     * use !!, so a missing value on either side throws.
     */
    fun getEntityTagA(entity: LivingEntity, entityTag: CompoundTag): Float {
        val data = ItemDataUtil.readTagData(
            getEntityDataTag(entityTag),
            GunInaccuracyRegistry.crouchModifier
        )!!
        val sec =
            ItemDataUtil.readTagData(
                getEntityTag(entity),
                GunInaccuracyRegistry.crouchModifier
            )!!
        return sec * data
    }

    /**
     * Same product pattern as getEntityTagA, using sprintModifier from the compound passed in.
     */
    fun getScaledSpeedB(entity: LivingEntity, entityTag: CompoundTag): Float {
        val data = ItemDataUtil.readTagData(
            getEntityDataTag(entityTag),
            GunInaccuracyRegistry.sprintModifier
        )!!
        val sec =
            ItemDataUtil.readTagData(
                getEntityTag(entity),
                GunInaccuracyRegistry.sprintModifier
            )!!
        return sec * data
    }

    /**
     * Reads recoilModifier from the stack itself rather than from a passed compound, then
     * multiplies by the entity's value; both reads must succeed.
     */
    fun getScaledSpeedC(entity: LivingEntity, stack: ItemStack): Float {
        val data = ItemDataUtil.readTagData(
            getTagData(stack),
            GunInaccuracyRegistry.recoilModifier
        )!!
        val sec =
            ItemDataUtil.readTagData(
                getEntityTag(entity),
                GunInaccuracyRegistry.recoilModifier
            )!!
        return sec * data
    }

    /**
     * Returns the string under fireRateFactor, which assignNewUuid fills with a random UUID; the
     * key is checked before reading, so a stack without the sub-compound or the key gives null
     * instead of throwing.
     */
    fun getTagString(stack: ItemStack): String? {
        val tag = getTagData(stack) ?: return null
        return if (ItemDataUtil.hasTagValue(
                tag,
                GunInaccuracyRegistry.fireRateFactor
            )
        ) {
            ItemDataUtil.readTagData(tag, GunInaccuracyRegistry.fireRateFactor)
        } else null
    }

    /**
     * Each side independently uses the type-specific secondary key if present, else the key for a
     * null type; e.g. the stack holds only the fallback 0.5 and the entity holds the type key 2.0,
     * giving 1.0. If a side has neither key, the !! at the end throws.
     */
    fun findDeepGunProperty(entity: LivingEntity, stack: ItemStack, type: InaccuracyType?): Float {
        val key = GunInaccuracyRegistry.getSecondaryModifier(type)
        val fallbackKey = GunInaccuracyRegistry.getSecondaryModifier(null)
        val mainData = getTagData(stack)
        val mainValue = if (ItemDataUtil.hasTagValue(mainData, key)) {
            ItemDataUtil.readTagData(mainData, key)
        } else {
            ItemDataUtil.readTagData(mainData, fallbackKey)
        }
        val entry = getEntityTag(entity)
        val overrideValue =
            if (ItemDataUtil.hasTagValue(entry, key)) ItemDataUtil.readTagData(entry, key) else ItemDataUtil.readTagData(
                entry,
                fallbackKey
            )

        return mainValue!! * overrideValue!!
    }

    /**
     * Reads the gun sub-compound from the stack's NBT, or null if absent.
     */
    fun getTagData(stack: ItemStack): CompoundTag? =
        ItemDataUtil.readTagData(stack.m_41784_(), GunInaccuracyRegistry.baseSpread)


    /**
     * Stores sprintModifier, read by getScaledSpeedB and getScaledSpeedE.
     */
    fun setFloatValueOne(stack: ItemStack, value: Float) {
        val tag = getOrCreateGunTag(stack)
        ItemDataUtil.writeValue(
            tag,
            GunInaccuracyRegistry.sprintModifier,
            value
        )
    }

    /**
     * adsModifier taken from the compound passed in; getScaledAdsSpeed is the variant that reads
     * from a stack.
     */
    fun getScaledSpeedD(entity: LivingEntity, entityTag: CompoundTag): Float {
        val data = ItemDataUtil.readTagData(
            getEntityDataTag(entityTag),
            GunInaccuracyRegistry.adsModifier
        )!!
        val sec =
            ItemDataUtil.readTagData(
                getEntityTag(entity),
                GunInaccuracyRegistry.adsModifier
            )!!
        return sec * data
    }

    /**
     * Twin of getScaledSpeedC that reads recoilModifier from a passed compound instead of a stack.
     */
    fun getScaledRecoilModifier(entity: LivingEntity, entityTag: CompoundTag): Float {
        val data = ItemDataUtil.readTagData(
            getEntityDataTag(entityTag),
            GunInaccuracyRegistry.recoilModifier
        )!!
        val sec =
            ItemDataUtil.readTagData(
                getEntityTag(entity),
                GunInaccuracyRegistry.recoilModifier
            )!!
        return sec * data
    }

    /**
     * Resolves the installed attachment id for a slot; when getAttachmentTag gives null the result
     * is EMPTY_ATTACHMENT_ID, which findDeepAttachmentData treats as no attachment.
     */
    fun getAttachmentId(stack: ItemStack, type: AttachmentType): ResourceLocation {
        val root = getAttachmentTag(stack, type)
        return if (root != null) {
            AttachmentItemDataAccessor.getAttachmentIdFromTag(root)
        } else {
            DefaultAssets.EMPTY_ATTACHMENT_ID
        }
    }

    /**
     * sprintModifier read from the stack, multiplied by the entity's value; both reads are
     * asserted with !!.
     */
    fun getScaledSpeedE(entity: LivingEntity, stack: ItemStack): Float {
        val data = ItemDataUtil.readTagData(
            getTagData(stack),
            GunInaccuracyRegistry.sprintModifier
        )!!
        val sec =
            ItemDataUtil.readTagData(
                getEntityTag(entity),
                GunInaccuracyRegistry.sprintModifier
            )!!
        return sec * data
    }

    /**
     * adsModifier read from the stack, multiplied by the entity's value; both reads are asserted
     * with !!.
     */
    fun getScaledAdsSpeed(entity: LivingEntity, stack: ItemStack): Float {
        val data = ItemDataUtil.readTagData(
            getTagData(stack),
            GunInaccuracyRegistry.adsModifier
        )!!
        val sec =
            ItemDataUtil.readTagData(
                getEntityTag(entity),
                GunInaccuracyRegistry.adsModifier
            )!!
        return sec * data
    }

    /**
     * Builds the string table in a fixed order; the indexes 0 through 8 used elsewhere refer to
     * these positions, so inserting or reordering entries shifts every lookup.
     */
    private fun initLookupStrings(): Array<String> {
        return arrayOf(
            StringDecryptor.decrypt("", 718833443),
            StringDecryptor.decrypt("", -1030715912),
            StringDecryptor.decrypt("", -420717624),
            StringDecryptor.decrypt("", -973540317),
            StringDecryptor.decrypt("", -554209365),
            StringDecryptor.decrypt("", -2096242368),
            StringDecryptor.decrypt("", -1596033461),
            StringDecryptor.decrypt("", -761535787),
            StringDecryptor.decrypt("", 383824288),
        )
    }

    /**
     * Where the id goes depends on isFlagOne: false stores it in the gun sub-compound, true in the
     * separate compound from getOrCreateCustomTag, built on first use. getSelectedAmmoId reads
     * from the matching place, so flipping the flag after a write hides the earlier value.
     */
    fun setSelectedAmmoId(stack: ItemStack, id: ResourceLocation?) {
        if (!isFlagOne(stack)) {
            ItemDataUtil.writeValue(
                getOrCreateGunTag(stack),
                GunInaccuracyRegistry.crouchInaccuracy,
                id
            )
        } else {
            ItemDataUtil.writeValue(
                getOrCreateCustomTag(stack),
                GunInaccuracyRegistry.crouchInaccuracy,
                id
            )
        }
    }

    /**
     * Negative values remove the knockback entry instead of storing it; e.g. -1 clears it while 0
     * is written.
     */
    fun setIntValueTwo(stack: ItemStack, value: Int) {
        val tag = getOrCreateGunTag(stack)

        if (value >= 0) {
            ItemDataUtil.writeValue(
                tag,
                GunInaccuracyRegistry.knockback,
                value
            )
        } else {
            ItemDataUtil.removeTagValue(tag, GunInaccuracyRegistry.knockback)
        }
    }

    /**
     * Returns null unless canAttach allows the type; then the root must hold a compound named
     * after the type, and the inner attachment compound must be present, otherwise null again.
     */
    fun getAttachmentTag(stack: ItemStack, type: AttachmentType): CompoundTag? {
        if (!this.canAttach(stack, type)) {
            return null
        }
        val root = stack.m_41784_()
        val name = "" + type.name
        if (!root.m_128425_(name, 10)) {
            return null
        }
        val wrapper = root.m_128469_(name)
        return if (wrapper.m_128425_(lookupStrings[0], 10)) {
            wrapper.m_128469_(lookupStrings[1])
        } else {
            null
        }
    }

    /**
     * Stores a nullable Boolean under moveStrategy, read back by getFlagTwo.
     */
    fun setFlagTwo(stack: ItemStack, isCustom: Boolean?) {
        val root = getOrCreateGunTag(stack)
        ItemDataUtil.writeValue(
            root,
            GunInaccuracyRegistry.moveStrategy,
            isCustom
        )
    }



    /**
     * A missing entry and an unparsable string both fall back to DEFAULT_GUN_DISPLAY_ID, so the
     * result is never null.
     */
    private fun getDisplayId(stack: ItemStack): ResourceLocation {
        val tag = stack.m_41784_()

        if (tag.m_128425_(lookupStrings[5], 8)) {
            var parsed = ResourceLocation.m_135820_(tag.m_128461_(lookupStrings[6]))
            if (parsed == null) {
                parsed = DefaultAssets.DEFAULT_GUN_DISPLAY_ID
            }
            return parsed
        } else {
            return DefaultAssets.DEFAULT_GUN_DISPLAY_ID
        }
    }

    /**
     * Supplier for assignNewUuid; produces a fresh random UUID in text form on each call.
     */
    private fun generateUuid(): String = UUID.randomUUID().toString()

    fun setFloatValueThree(stack: ItemStack, value: Float) {
        val tag = getOrCreateGunTag(stack)
        ItemDataUtil.writeValue(
            tag,
            GunInaccuracyRegistry.adsModifier,
            value
        )
    }

    /**
     * Stores blockedFlag, read back by isFlagFour.
     */
    fun setFlagFour(stack: ItemStack, flag: Boolean) {
        val tag = getOrCreateGunTag(stack)
        ItemDataUtil.writeValue(
            tag,
            GunInaccuracyRegistry.blockedFlag,
            flag
        )
    }

    /**
     * Non-nullable read: throws if the aimingCondition read yields null, unlike the nullable
     * getFlag getters.
     */
    fun isFlagFive(stack: ItemStack): Boolean =
        ItemDataUtil.readTagData(getTagData(stack), GunInaccuracyRegistry.aimingCondition)!!

    /**
     * Nullable read of walkModifier, written by setFlagSeven.
     */
    fun getFlagFour(stack: ItemStack): Boolean? {
        val tag = getTagData(stack)

        return ItemDataUtil.readTagData(tag, GunInaccuracyRegistry.walkModifier)
    }

    /**
     * Stores aimingCondition, read back by isFlagFive.
     */
    fun setFlagFive(stack: ItemStack, isSpecial: Boolean) {
        val root = getOrCreateGunTag(stack)
        ItemDataUtil.writeValue(
            root,
            GunInaccuracyRegistry.aimingCondition,
            isSpecial
        )
    }

    /**
     * Stores crouchModifier, read by getEntityTagA and getScaledSpeedG.
     */
    fun setFloatValueTwo(stack: ItemStack, f: Float) {
        val tag = getOrCreateGunTag(stack)
        ItemDataUtil.writeValue(
            tag,
            GunInaccuracyRegistry.crouchModifier,
            f
        )
    }

    /**
     * Throws if the blockedFlag read yields null.
     */
    fun isFlagFour(stack: ItemStack): Boolean = ItemDataUtil.readTagData(
        getTagData(stack),
        GunInaccuracyRegistry.blockedFlag
    )!!

    /**
     * Nullable read of weaponSpreadMod, written by setWeaponSpreadMod.
     */
    fun getFlagSix(stack: ItemStack): Boolean? {
        val tag = getTagData(stack)

        return ItemDataUtil.readTagData(tag, GunInaccuracyRegistry.weaponSpreadMod)
    }

    /**
     * Nullable read of recoilLimiter, written by setFloatObject.
     */
    fun getFloatValue(stack: ItemStack): Float? {

        val backup = getTagData(stack)

        return ItemDataUtil.readTagData(backup, GunInaccuracyRegistry.recoilLimiter)
    }

    fun getFlagTwo(stack: ItemStack): Boolean? {
        val tag = getTagData(stack)

        return ItemDataUtil.readTagData(tag, GunInaccuracyRegistry.moveStrategy)
    }

    /**
     * Nullable read of knockback, which setIntValueTwo writes or removes.
     */
    fun getIntegerValue(stack: ItemStack): Int? {
        val backup = getTagData(stack)

        return ItemDataUtil.readTagData(backup, GunInaccuracyRegistry.knockback)
    }

    /**
     * Stores aimAssistFlag, read back by isFlagThree.
     */
    fun setFlagThree(stack: ItemStack, value: Boolean) {
        val tag = getOrCreateGunTag(stack)

        ItemDataUtil.writeValue(
            tag,
            GunInaccuracyRegistry.aimAssistFlag,
            value
        )
    }

    /**
     * Throws if the aimAssistFlag read yields null.
     */
    fun isFlagThree(stack: ItemStack): Boolean =
        ItemDataUtil.readTagData(getTagData(stack), GunInaccuracyRegistry.aimAssistFlag)!!

    fun getVersionTag(): String = versionTag

    /**
     * Nullable read of spreadDefault, written by setStringValue.
     */
    fun getOptionalString(stack: ItemStack): String? {
        val tag = getTagData(stack)

        return ItemDataUtil.readTagData(tag, GunInaccuracyRegistry.spreadDefault)
    }

    /**
     * Unlike most product getters, the stack value stays nullable until the multiply, so a missing
     * entity value throws before the stack value is checked.
     */
    fun getScaledSpeedF(entity: LivingEntity, stack: ItemStack): Float {
        val data = ItemDataUtil.readTagData(
            getTagData(stack),
            GunInaccuracyRegistry.jumpModifier
        )
        val sec =
            ItemDataUtil.readTagData(
                getEntityTag(entity),
                GunInaccuracyRegistry.jumpModifier
            )!!
        return sec * data!!
    }

    /**
     * Fills fireRateFactor only when absent, so calling it again keeps the existing UUID.
     */
    fun assignNewUuid(stack: ItemStack) {
        val tag = getOrCreateGunTag(stack)
        ItemDataUtil.getOrComputeTagValue(
            tag,
            GunInaccuracyRegistry.fireRateFactor,
            this::generateUuid
        )
    }

    /**
     * A null allowAttachments list means no type is allowed; this returns false or the contains
     * result, never null, and canAttach asserts it with !!.
     */
    private fun allowsAttachmentType(type: AttachmentType, data: CommonGunIndex): Boolean? {
        val options = data.gunData.allowAttachments
        if (options == null) {
            return false
        } else {
            return options.contains(type)

        }
    }

    /**
     * An absent entry or an unparsable string gives EMPTY_GUN_ID, so callers always receive a
     * non-null id.
     */
    fun getGunIdOrEmpty(stack: ItemStack): ResourceLocation {
        val root = stack.m_41784_()
        return if (root.m_128425_(lookupStrings[3], 8)) {
            Objects.requireNonNullElse(
                ResourceLocation.m_135820_(root.m_128461_(lookupStrings[4])),
                DefaultAssets.EMPTY_GUN_ID
            )
        } else DefaultAssets.EMPTY_GUN_ID
    }

    /**
     * Reads the gun's index data, not NBT: a non-gun stack, an unknown gun id, or no entry for the
     * type all give EMPTY_ATTACHMENT_ID.
     */
    fun getBuiltInAttachmentId(stack: ItemStack, type: AttachmentType): ResourceLocation {

        if (IGun.getIGunOrNull(stack) == null) return DefaultAssets.EMPTY_ATTACHMENT_ID

        val index = TimelessAPI.getCommonGunIndex(getGunIdOrEmpty(stack)).orElse(null)

        if (index != null) {
            if (index.gunData.builtInAttachments.containsKey(type)) {
                return index.gunData.builtInAttachments[type]!!
            }
        }

        return DefaultAssets.EMPTY_ATTACHMENT_ID
    }

    @Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
    fun getScaledSpeedG(entity: LivingEntity, stack: ItemStack): Float {
        val data = ItemDataUtil.readTagData(
            getTagData(stack),
            GunInaccuracyRegistry.crouchModifier
        )
        val sec =
            ItemDataUtil.readTagData(
                getEntityTag(entity),
                GunInaccuracyRegistry.crouchModifier
            )!!
        return sec * data!!
    }

    /**
     * Throws if the inaccuracyModifier read yields null; written by setIntValue.
     */
    fun getIntValueFromModifier(stack: ItemStack): Int {
        val tag = getTagData(stack)

        return ItemDataUtil.readTagData(
            tag,
            GunInaccuracyRegistry.inaccuracyModifier
        )!!
    }

    @Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
    fun getIntValue(stack: ItemStack): Int {
        val backup = getTagData(stack)

        return ItemDataUtil.readTagData(backup, GunInaccuracyRegistry.standardModifier)!!
    }

    /**
     * Builds a fresh compound for the custom sub-compound: takes the display config from
     * findDeepGunProperty, looks up the gun index its gun field names, and if found stores that
     * gun's first fire mode name; otherwise the compound is returned empty.
     */
    private fun buildCustomTag(stack: ItemStack): CompoundTag {
        val tag = CompoundTag()
        val data = findDeepGunProperty(stack)
        TimelessAPI.getCommonGunIndex(data?.gun)
            .ifPresent { index: CommonGunIndex -> this.setFireModeName(tag, index) }
        return tag
    }

    /**
     * Looks up the display config from the grip attachment, then the built-in grip,
     * then the gun's own data.
     */
    fun findDeepGunProperty(stack: ItemStack): GunDisplayConfig? {
        // Each of the three lookups returns null for stacks that are not the modern kinetic gun
        // item, so such stacks always get null here.
        var result = findDeepAttachmentData(stack)
        if (result == null) {
            result = findDeepGun(stack)
        }
        if (result == null) {
            result = findDeepGunIndexData(stack)
        }
        return result
    }

    /**
     * Primary-modifier counterpart of the three-argument findDeepGunProperty, with the same
     * per-side fallback to the null-type key and the same throw when a side has neither.
     */
    fun getAdjustedInaccuracy(entity: LivingEntity, stack: ItemStack, type: InaccuracyType?): Float {

        val mainData = getTagData(stack)
        val mainValue = if (ItemDataUtil.hasTagValue(mainData, GunInaccuracyRegistry.getPrimaryModifier(type))) {
            ItemDataUtil.readTagData(mainData, GunInaccuracyRegistry.getPrimaryModifier(type))
        } else {
            ItemDataUtil.readTagData(mainData, GunInaccuracyRegistry.getPrimaryModifier(null))
        }
        val compound = getEntityTag(entity)
        val overrideValue = if (ItemDataUtil.hasTagValue(compound, GunInaccuracyRegistry.getPrimaryModifier(type))) {
            ItemDataUtil.readTagData(compound, GunInaccuracyRegistry.getPrimaryModifier(type))
        } else {
            ItemDataUtil.readTagData(compound, GunInaccuracyRegistry.getPrimaryModifier(null))
        }
        return mainValue!! * overrideValue!!

    }

    /**
     * Gives the display id only when some display config is found and isFlagOne is false;
     * otherwise null.
     */
    fun getDisplayIdIfGun(stack: ItemStack): ResourceLocation? {
        if (this.findDeepGunProperty(stack) != null && !this.isFlagOne(stack)) {
            return this.getDisplayId(stack)
        }
        return null
    }

    fun setFloatObject(stack: ItemStack, f: Float?) {
        val tag = getOrCreateGunTag(stack)
        ItemDataUtil.writeValue(
            tag,
            GunInaccuracyRegistry.recoilLimiter,
            f
        )
    }

    /**
     * Reads sprintCondition, written by setFlagSix; it chooses where the ammo id is stored and
     * gates getDisplayIdIfGun, and it throws if the read yields null.
     */
    fun isFlagOne(stack: ItemStack): Boolean =
        ItemDataUtil.readTagData(getTagData(stack), GunInaccuracyRegistry.sprintCondition)!!

    /**
     * A type whose name equals lookupStrings[2] passes for any stack, even a non-gun; any other
     * type needs a gun stack whose index lists it, and an unknown gun id gives false.
     */
    fun canAttach(stack: ItemStack, type: AttachmentType): Boolean {
        if (type.name == lookupStrings[2]) return true
        else {
            if (IGun.getIGunOrNull(stack) == null) {
                return false
            }
            val flag = TimelessAPI.getCommonGunIndex(this.getGunIdOrEmpty(stack))
                .map { data: CommonGunIndex -> allowsAttachmentType(type, data) }
                .orElse(false)
            return flag!!
        }
    }

    /**
     * Removes the custom sub-compound so the next getOrCreateCustomTag rebuilds it from the
     * current display config; it also creates the gun sub-compound if it is missing.
     */
    fun clearDataFlag(stack: ItemStack) {
        val tag = getOrCreateGunTag(stack)

        if (ItemDataUtil.hasTagValue(tag, GunInaccuracyRegistry.baseInaccuracy)) {
            ItemDataUtil.removeTagValue(tag, GunInaccuracyRegistry.baseInaccuracy)
        }
    }

    /**
     * Last fallback of findDeepGunProperty: the underBarrel config from the gun index's extra
     * data, null for other items, unknown gun ids or absent extra data.
     */
    fun findDeepGunIndexData(stack: ItemStack): GunDisplayConfig? {
        // The cast requires the registered item to be a ModernKineticGunItem, else it throws; the
        // stack's item is then compared against that single instance.
        val item = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        return if (stack.m_41720_() != item) {
            null
        } else {
            val index = TimelessAPI.getCommonGunIndex(getGunIdOrEmpty(stack)).getOrNull()
            if (index == null) {
                null
            } else {
                IAccessorGunData.getGunExtraOf(index.gunData)?.underBarrel
            }
        }
    }

    /**
     * Middle fallback: the underBarrel config of the gun's built-in grip, null when there is no
     * built-in grip, its index is unknown or it carries no extra data.
     */
    fun findDeepGun(stack: ItemStack): GunDisplayConfig? {
        val item = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        return if (stack.m_41720_() != item) {
            null
        } else {
            val attachmentId = GunTagHelper.getBuiltInAttachmentId(stack, AttachmentType.GRIP)
            if (attachmentId == DefaultAssets.EMPTY_ATTACHMENT_ID) {
                null
            } else {
                val optionalIndex = TimelessAPI.getCommonAttachmentIndex(attachmentId)
                val index = optionalIndex.getOrNull()
                if (index == null) {
                    null
                } else {
                    val data = IAccessorAttachmentData.getAttachmentDataFrom(index.data)

                    data?.underBarrel
                }
            }
        }
    }

    /**
     * First choice: the underBarrel config of the grip installed in the stack's NBT, with the same
     * null cases as findDeepGun.
     */
    fun findDeepAttachmentData(stack: ItemStack): GunDisplayConfig? {
        val item = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        return if (stack.m_41720_() != item) {
            null
        } else {
            val attachmentId = GunTagHelper.getAttachmentId(stack, AttachmentType.GRIP)
            if (attachmentId == DefaultAssets.EMPTY_ATTACHMENT_ID) {
                null
            } else {
                val optionalIndex = TimelessAPI.getCommonAttachmentIndex(attachmentId)
                val index = optionalIndex.getOrNull()
                if (index == null) {
                    null
                } else {
                    val data = IAccessorAttachmentData.getAttachmentDataFrom(index.data)

                    data?.underBarrel
                }
            }
        }
    }

    /**
     * Builds the custom sub-compound under baseInaccuracy with buildCustomTag only when absent, so
     * the fire mode stored in it stays as first computed until clearDataFlag removes it.
     */
    fun getOrCreateCustomTag(stack: ItemStack): CompoundTag {
        val tag = this.getOrCreateGunTag(stack)
        return ItemDataUtil.getOrComputeTagValue(
            tag,
            GunInaccuracyRegistry.baseInaccuracy
        ) { this.buildCustomTag(stack) }!!
    }

    fun setFlagSeven(stack: ItemStack, contains: Boolean?) {
        val tag = getOrCreateGunTag(stack)

        ItemDataUtil.writeValue(
            tag,
            GunInaccuracyRegistry.walkModifier,
            contains
        )
    }

    /**
     * Needs the gun to have at least one fire mode, since element 0 is read without a check; the
     * name is written under lookupStrings[7].
     */
    private fun setFireModeName(tag: CompoundTag, index: CommonGunIndex) {
        // Store the first fire mode of the gun
        val gunIndex = index.gunData.fireModeSet
        tag.m_128359_(lookupStrings[7],
            gunIndex[0].name)
    }

    /**
     * A null value removes standardModifier, after which getIntValue throws.
     */
    fun setOptionalInt(stack: ItemStack, value: Int?) {
        val tag = getOrCreateGunTag(stack)

        if (value != null) {
            ItemDataUtil.writeValue(tag, GunInaccuracyRegistry.standardModifier, value)
        } else {
            ItemDataUtil.removeTagValue(tag, GunInaccuracyRegistry.standardModifier)
        }
    }

    /**
     * Reads from the place setSelectedAmmoId used for the current flag; the flag branch goes
     * through getDataTag, which never builds the custom compound, so it gives null if nothing was
     * written there.
     */
    fun getSelectedAmmoId(stack: ItemStack): ResourceLocation? {

        return if (!isFlagOne(stack)) {
            val tagData = getTagData(stack)
            if (tagData == null) {
                null
            } else {
                ItemDataUtil.readTagData(
                    tagData,
                    GunInaccuracyRegistry.crouchInaccuracy
                )
            }
        } else {
            val dataTag = getDataTag(stack)
            if (dataTag == null) {
                null
            } else {
                ItemDataUtil.readTagData(
                    dataTag,
                    GunInaccuracyRegistry.crouchInaccuracy
                )
            }
        }

    }

    fun setFloatValueFive(stack: ItemStack, value: Float) {
        val tag = getOrCreateGunTag(stack)
        ItemDataUtil.writeValue(tag, GunInaccuracyRegistry.recoilModifier, value)
    }

    /**
     * Writes the primary key that getAdjustedInaccuracy reads; a null type writes the fallback key
     * used when no type-specific value exists.
     */
    fun setPrimaryInaccuracy(stack: ItemStack, type: InaccuracyType?, value: Float) {

        val tag = getOrCreateGunTag(stack)
        ItemDataUtil.writeValue(tag, GunInaccuracyRegistry.getPrimaryModifier(type), value)
    }

    /**
     * Writes the secondary key that the three-argument findDeepGunProperty reads; a null type
     * writes its fallback key.
     */
    fun setInaccuracy(stack: ItemStack, type: InaccuracyType?, value: Float) {

        val tag = getOrCreateGunTag(stack)
        ItemDataUtil.writeValue(tag, GunInaccuracyRegistry.getSecondaryModifier(type), value)
    }

    /**
     * Stores sprintCondition, read by isFlagOne.
     */
    fun setFlagSix(stack: ItemStack, flag: Boolean) {
        val root = getOrCreateGunTag(stack)

        ItemDataUtil.writeValue(
            root,
            GunInaccuracyRegistry.sprintCondition,
            flag
        )
    }

    /**
     * Stores inaccuracyModifier, read by getIntValueFromModifier.
     */
    fun setIntValue(stack: ItemStack, i: Int) {
        val root = getOrCreateGunTag(stack)

        ItemDataUtil.writeValue(
            root,
            GunInaccuracyRegistry.inaccuracyModifier,
            i
        )
    }

    /**
     * Unlike getTagData, this goes through getOrCreateGunTag, so even a read creates the gun
     * sub-compound on the stack; the custom compound itself is not built.
     */
    fun getDataTag(stack: ItemStack): CompoundTag? = ItemDataUtil.readTagData(
        getOrCreateGunTag(stack),
        GunInaccuracyRegistry.baseInaccuracy
    )

    /**
     * Stores spreadDefault, read back by getOptionalString.
     */
    fun setStringValue(masterStack: ItemStack, value: String?) {
        val backup = getOrCreateGunTag(masterStack)
        ItemDataUtil.writeValue(
            backup, GunInaccuracyRegistry.spreadDefault, value
        )
    }

    /**
     * Stores a nullable weaponSpreadMod, read back by getFlagSix.
     */
    fun setWeaponSpreadMod(stack: ItemStack, flag: Boolean?) {
        val rawPtr = getOrCreateGunTag(stack)
        ItemDataUtil.writeValue(
            rawPtr, GunInaccuracyRegistry.weaponSpreadMod, flag
        )
    }
}
