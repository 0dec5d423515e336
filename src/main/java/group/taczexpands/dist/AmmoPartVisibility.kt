/*
 * Decides whether each named bedrock model part should be drawn, based on the ammo loaded in the
 * held gun. checkPartVisibility builds a render context from the held stack and matches the part
 * name to a known ammo element. It then refreshes a cached display ammo, which lags behind the
 * real ammo by a per-entry delay, and compares the matched element against that ammo. The object
 * also holds state flags, part aliases, a lock end time and dirty flags; clearIfDirty and
 * resetEverything reset this shared state in different amounts.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator
import com.tacz.guns.api.entity.IGunOperator
import com.tacz.guns.api.item.IGun
import com.tacz.guns.client.model.bedrock.BedrockPart
import com.tacz.guns.resource.pojo.data.gun.GunData

import group.taczexpands.common.accessor.IAccessorGunData

import kotlin.jvm.optionals.getOrNull

import net.minecraft.client.Minecraft
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack

object AmmoPartVisibility {
    private const val AMMO_API_PREFIX = "ammo_api_"
    private const val AMMOMAG_API_PREFIX = "ammomag_api_"
    private const val AMMO_PREFIX = "ammo_"
    private const val DEFAULT_AMMO = "default"
    private const val API_MARKER = "_api_"

    /**
     * Named boolean flags; getStateFlag reads a missing key as false.
     */
    private val stateFlags = mutableMapOf<String, Boolean>()
    /**
     * Part name to display string; putAlias replaces any earlier entry for the same key.
     */
    private val aliasMap = mutableMapOf<String, String>()

    /**
     * Ammo id whose parts are currently displayed; when null, the next visibility check sets it to
     * the current ammo.
     */
    var cachedAmmoId: String? = null
    /**
     * Epoch milliseconds after which cachedAmmoId moves to the current ammo; null while no change
     * is pending.
     */
    var cacheExpireTime: Long? = null
    var lockEndTime: Long = 0L

    private var stateMapDirty = false
    private var overrideMapDirty = false

    // --- 公共工具方法 ---
    fun clearStateMap() {
        stateFlags.clear()
    }

    fun clearAliasMap() {
        aliasMap.clear()
    }

    fun resetLockEndTime() {
        lockEndTime = 0L
    }

    fun clearCachedAmmo() {
        cachedAmmoId = null
        cacheExpireTime = null
    }

    /**
     * The dirty flags are left as they are, so a flagged map is cleared again on every call until
     * its setter is passed false. The ammo cache is cleared every time.
     */
    fun clearIfDirty() {
        if (isStateMapDirty()) clearStateMap()
        if (isOverrideMapDirty()) clearAliasMap()
        clearCachedAmmo()
    }

    /**
     * Unlike clearIfDirty, clears both maps whatever the dirty flags say and also resets the lock
     * end time; the dirty flags themselves are untouched.
     */
    fun resetEverything() {
        clearStateMap()
        clearAliasMap()
        resetLockEndTime()
        clearCachedAmmo()
    }

    /**
     * Changes nothing when player is null. For example, 1.5 seconds sets lockEndTime to now + 1500
     * ms; toLong drops fractional milliseconds.
     */
    fun lockForSeconds(seconds: Float) {
        val player = Minecraft.m_91087_().f_91074_ ?: return
        lockEndTime = System.currentTimeMillis() + (seconds * 1000).toLong()
        // lockAlways returns true for any operator it is given.
        IClientPlayerGunOperator.fromLocalPlayer(player).dataHolder.lockState(::lockAlways)
    }

    private fun lockAlways(operator: IGunOperator) = true

    fun putStateFlag(state: String, value: Boolean) {
        stateFlags[state] = value
    }

    fun getStateFlag(state: String): Boolean = stateFlags[state] ?: false

    fun putAlias(partName: String, display: String) {
        aliasMap[partName] = display
    }

    fun removeAlias(partName: String) {
        aliasMap.remove(partName)
    }

    fun getAlias(partName: String): String? = aliasMap[partName]

    fun isStateMapDirty(): Boolean = stateMapDirty
    fun setStateMapDirty(value: Boolean) {
        stateMapDirty = value
    }

    fun isOverrideMapDirty(): Boolean = overrideMapDirty
    fun setOverrideMapDirty(value: Boolean) {
        overrideMapDirty = value
    }

    // --- 渲染逻辑相关方法 ---
    fun isPartHidden(part: BedrockPart): Boolean = checkPartVisibility(part)

    fun shouldRenderPart(part: BedrockPart): Boolean = checkPartVisibility(part)

    /**
     * Returns false for an unnamed part or one whose name matches no available element. Without a
     * render context (no player, gun or gun index), it falls back to a suffix test on the name.
     */
    fun checkPartVisibility(part: BedrockPart): Boolean {
        val modelName = part.name ?: return false
        val renderCtx = buildRenderContext() ?: return modelName.endsWith(StringDecryptor.decrypt("", -532519636))
        val model = matchModelName(modelName, renderCtx.availableElements) ?: return false

        // Must run before cachedAmmoId is read, so the first call sets the cache and an elapsed
        // delay switches it to the current ammo.
        updateCachedAmmo(renderCtx)

        val displayAmmoId = cachedAmmoId ?: renderCtx.currentAmmoId
        val normalized = normalizeAmmoId(displayAmmoId)

        // When no part in the tree is named prefix plus the displayed ammo, the element is
        // compared with a fixed fallback string instead.
        val shouldShow = hasPartNamed(part, model.groupPrefix, normalized)

        return model.element == (if (shouldShow) normalized else StringDecryptor.decrypt("", -1479191857))
    }

    /**
     * Example: cached A, current B, delay 2 s. The first call sets the expiry to now + 2000 ms,
     * and calls before then keep showing A. The first call at or after the expiry switches to B
     * and clears the expiry.
     */
    private fun updateCachedAmmo(renderCtx: AmmoRenderContext) {
        if (cachedAmmoId == null) cachedAmmoId = renderCtx.currentAmmoId
        if (cachedAmmoId != renderCtx.currentAmmoId) {
            if (cacheExpireTime == null) cacheExpireTime = computeExpireTime(renderCtx, cachedAmmoId!!)
            val now = System.currentTimeMillis()
            if (now >= cacheExpireTime!!) {
                cachedAmmoId = renderCtx.currentAmmoId
                cacheExpireTime = null
            }
        }
    }

    /**
     * Returns null as soon as any link is missing. The linked set keeps insertion order and drops
     * duplicates: first a fixed element, then the gun's default ammo, then each ammo entry, all
     * normalized.
     */
    private fun buildRenderContext(): AmmoRenderContext? {
        val player = Minecraft.m_91087_().f_91074_ ?: return null
        val stack = player.m_21205_()
        val gun = IGun.getIGunOrNull(stack) ?: return null
        val gunIndex = TimelessAPI.getCommonGunIndex(gun.getGunId(stack)).getOrNull() ?: return null
        val currentAmmoId = IAccessorGunData.getCurrentAmmoId(gunIndex.gunData, stack).toString()

        val availableElements = linkedSetOf(
            StringDecryptor.decrypt("", 147566948),
            normalizeAmmoId(gunIndex.gunData.ammoId.toString())
        ).apply {
            IAccessorGunData.getAllAmmoEntries(gunIndex.gunData, stack).forEach {
                add(normalizeAmmoId(it.ammo.toString()))
            }
        }.toList()

        return AmmoRenderContext(gunIndex.gunData, stack, currentAmmoId, availableElements)
    }

    /**
     * Uses the infinity entry if present, otherwise the current entry. If neither has auto model
     * control, it uses the cached ammo's entry, and failing that a delay of 0, meaning a switch on
     * the next check. Example: a delay of 0.25 gives now + 250 ms.
     */
    private fun computeExpireTime(renderCtx: AmmoRenderContext, cachedAmmoId: String): Long {
        var ammoEntry = IAccessorGunData.getInfinityAmmoEntry(renderCtx.gunData, renderCtx.stack)
        if (ammoEntry == null) ammoEntry = IAccessorGunData.getCurrentAmmoEntry(renderCtx.gunData, renderCtx.stack)

        val delay = if (ammoEntry?.isAutoModelControl == true) {
            ammoEntry.changeModelDelay
        } else {
            val cachedId = ResourceLocation.m_135820_(cachedAmmoId)
            val cachedEntry =
                cachedId?.let { IAccessorGunData.findAmmoEntry(renderCtx.gunData, renderCtx.stack, it, true) }
            if (cachedEntry?.isAutoModelControl == true) cachedEntry.changeModelDelay else 0f
        }

        return System.currentTimeMillis() + (delay * 1000).toLong()
    }

    /**
     * Accepted when the name starts with either of two prefixes, or starts with a third prefix and
     * also contains a marker string.
     */
    fun isValidModelName(name: String): Boolean {
        return name.startsWith(StringDecryptor.decrypt("", -882117430)) ||
                name.startsWith(StringDecryptor.decrypt("", -1589080753)) ||
                (name.startsWith(StringDecryptor.decrypt("", -1577547731)) && name.contains(
                    StringDecryptor.decrypt("", 22388980)
                ))
    }

    private fun normalizeAmmoId(id: String): String =
        id.replace(StringDecryptor.decrypt("", -1161245021), StringDecryptor.decrypt("", -1950016898))

    private fun matchModelName(name: String, avail: List<String>): AmmoModelName? {
        if (!isValidModelName(name)) return null
        // Longer elements are tried first, so with elements b and ab a name ending in ab matches
        // ab rather than b.
        return avail.sortedByDescending { it.length }.firstNotNullOfOrNull { elem ->
            if (!name.endsWith(elem)) null
            else {
                val prefix = name.dropLast(elem.length)
                // The remaining prefix must be non-empty, end with one fixed string and contain
                // another, and prefix plus element must still pass isValidModelName.
                if (prefix.isNotEmpty() && prefix.endsWith(StringDecryptor.decrypt("", 2136179604)) && prefix.contains(
                        StringDecryptor.decrypt("", -1556000272)
                    ) && isValidModelName(
                        prefix + elem
                    )
                )
                    AmmoModelName(prefix, elem) else null
            }
        }
    }

    private fun hasPartNamed(part: BedrockPart, prefix: String, ammoId: String): Boolean {
        // Searches from the root of the whole tree, so parts outside this part's own subtree also
        // count.
        return getRootPart(part).walkParts().any { it.name == prefix + ammoId }
    }

    /**
     * Depth-first pre-order; the recursion goes as deep as the part tree.
     */
    private fun BedrockPart.walkParts(): Sequence<BedrockPart> = sequence {
        yield(this@walkParts)
        children.forEach { yieldAll(it.walkParts()) }
    }

    /**
     * Follows parent links until one is null; the result is the part itself when it has no parent.
     */
    private fun getRootPart(part: BedrockPart): BedrockPart =
        generateSequence(part) { it.parent }.last()

    /**
     * groupPrefix is the part name with the matched element suffix removed.
     */
    private data class AmmoModelName(val groupPrefix: String, val element: String)

    private data class AmmoRenderContext(
        val gunData: GunData,
        val stack: ItemStack,
        val currentAmmoId: String,
        val availableElements: List<String>
    )
}
