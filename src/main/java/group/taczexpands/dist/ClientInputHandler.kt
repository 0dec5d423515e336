/*
 * Gates client input with countdown timers and lock flags, binds eight extra keys to server
 * actions, and opens an ammo selection screen for held guns. At the start of each client tick the
 * lock flags are rebuilt from config sources. At the end of each tick the timers count down and
 * changes in the shoot key and the f_108572_ flag are detected. Most timer getters report 1 while
 * a matching lock flag or camera state holds, so callers treat a lock exactly like a running
 * timer. Logging out zeroes every timer, but the lock flags still apply until the next refresh.
 */
package group.taczexpands.dist

import com.mojang.blaze3d.platform.InputConstants
import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator
import com.tacz.guns.api.item.IGun
import com.tacz.guns.client.input.ShootKey
import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import com.tacz.guns.resource.index.CommonGunIndex

import group.taczexpands.client.mixin.accessor.IAccessorKeyMapping
import group.taczexpands.common.accessor.IAccessorGunData

import net.minecraft.client.KeyMapping
import net.minecraft.client.Minecraft
import net.minecraft.client.player.LocalPlayer
import net.minecraft.world.item.ItemStack
import net.minecraftforge.client.event.ClientPlayerNetworkEvent
import net.minecraftforge.client.event.InputEvent
import net.minecraftforge.client.event.RegisterKeyMappingsEvent
import net.minecraftforge.client.settings.KeyConflictContext
import net.minecraftforge.client.settings.KeyModifier
import net.minecraftforge.event.TickEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import org.lwjgl.glfw.GLFW

/**
 * A singleton, so all timers, edge-detection flags and the merged config are shared by every
 * caller.
 */
object ClientInputHandler {

    // Countdown tick counters
    private var cooldownTicks: Int = 0
    /**
     * Like cooldownTicks, each counter below drops by one per END client tick while positive and
     * is zeroed on logout; zero or a negative value counts as inactive unless a lock fallback in
     * its getter applies.
     */
    private var sprintBlockTicks: Int = 0
    private var attackTicks: Int = 0
    private var shootTicks: Int = 0
    private var dashTicks: Int = 0
    private var sneakTicks: Int = 0
    private var swapTicks: Int = 0
    private var zoomTicks: Int = 0
    private var moveLockTicks: Int = 0
    private var fireTicks: Int = 0

    /**
     * Replaced as a whole by refreshConfig at the start of every client tick; it holds defaults
     * until then.
     */
    private var config: GrappleConfig = GrappleConfig()
    /**
     * Shoot-key state from the previous END tick, so packets go out only on a change, not on every
     * tick the key is held.
     */
    private var wasShooting = false
    /**
     * Previous value of player.f_108618_.f_108572_, kept for the same edge detection.
     */
    private var wasSprinting = false

    // Decoded strings, filled in by the init block below
    private val decryptedStrings: Array<String>

    // --- String initialization ---

    init {
        // Key mapping properties below read entries 3 through 18, so this block must stay above
        // them; Kotlin runs init blocks and property initializers in textual order.
        decryptedStrings = arrayOf(
            StringDecryptor.decrypt("", -1656798085),
            StringDecryptor.decrypt("", -1214245349),
            StringDecryptor.decrypt("", 2017540268),
            StringDecryptor.decrypt("", 324584171),
            StringDecryptor.decrypt("", 365939320),
            StringDecryptor.decrypt("", 874316884),
            StringDecryptor.decrypt("", -873817477),
            StringDecryptor.decrypt("", 1194727344),
            StringDecryptor.decrypt("", 769428598),
            StringDecryptor.decrypt("", -410671705),
            StringDecryptor.decrypt("", 479675529),
            StringDecryptor.decrypt("", -1509333408),
            StringDecryptor.decrypt("", 680347060),
            StringDecryptor.decrypt("", -483153876),
            StringDecryptor.decrypt("", -129284061),
            StringDecryptor.decrypt("", -1506057447),
            StringDecryptor.decrypt("", 1011139765),
            StringDecryptor.decrypt("", 1492843453),
            StringDecryptor.decrypt("", -945363611)
        )
    }

    /**
     * The arguments are description, conflict context, modifier, input type, default key code and
     * category, so entry 3 names this mapping and entry 4 is its category; the integer is a
     * constant expression giving the default key.
     */
    private val ammoListKey = KeyMapping(decryptedStrings[3], KeyConflictContext.IN_GAME, KeyModifier.NONE, InputConstants.Type.KEYSYM, (((71 shl 3) xor 0x3E) ushr 1) xor 0x148, decryptedStrings[4])
    /**
     * The seven extra keys follow the same pattern, each taking an odd index for its name and the
     * next even index for its category; onKeyInput maps each one to a single AimStatePacket
     * action.
     */
    private val extraKeyA = KeyMapping(decryptedStrings[5], KeyConflictContext.IN_GAME, KeyModifier.NONE, InputConstants.Type.KEYSYM, (((0x48 xor 0x2E) and 0x3E) xor 0x6F), decryptedStrings[6])
    private val extraKeyB = KeyMapping(decryptedStrings[7], KeyConflictContext.IN_GAME, KeyModifier.NONE, InputConstants.Type.KEYSYM, ((216 ushr 3) ushr 1) xor 332, decryptedStrings[8])
    private val extraKeyC = KeyMapping(decryptedStrings[9], KeyConflictContext.IN_GAME, KeyModifier.NONE, InputConstants.Type.KEYSYM, ((((182 shr 3) shl 3) or 143) xor 509), decryptedStrings[10])
    private val extraKeyD = KeyMapping(decryptedStrings[11], KeyConflictContext.IN_GAME, KeyModifier.NONE, InputConstants.Type.KEYSYM, (((252 xor 62 xor 95) shr 4) xor 330), decryptedStrings[12])
    private val extraKeyE = KeyMapping(decryptedStrings[13], KeyConflictContext.IN_GAME, KeyModifier.NONE, InputConstants.Type.KEYSYM, (((140 and 76) shr 3) xor 325), decryptedStrings[14])
    private val extraKeyF = KeyMapping(decryptedStrings[15], KeyConflictContext.IN_GAME, KeyModifier.NONE, InputConstants.Type.KEYSYM, ((51 shr 4) or 2) xor 2 xor 324, decryptedStrings[16])
    private val extraKeyG = KeyMapping(decryptedStrings[17], KeyConflictContext.IN_GAME, KeyModifier.NONE, InputConstants.Type.KEYSYM, ((244 shl 1) xor 300 xor 386), decryptedStrings[18])

    fun getConfig(): GrappleConfig = config

    /**
     * Starting from a fresh GrappleConfig means a flag whose source no longer sets it clears on
     * the next refresh; config is assigned only after merging finishes.
     */
    fun refreshConfig() {
        val merged = GrappleConfig()
        LivingRenderHandler.withConfigSources { sources ->
            mergeConfig(merged, sources as List<Pair<LivingRenderHandler.Source, GrappleConfig>>)
        }
        config = merged
    }

    /**
     * Flags are combined by OR and only ever set to true, so the target must start fresh. For
     * example, (SECONDARY, runLock and inventoryLock) plus (PRIMARY, jumpLock) gives runLock and
     * jumpLock but not inventoryLock, because inventoryLock is taken from PRIMARY sources alone.
     */
    private fun mergeConfig(target: GrappleConfig, sources: List<Pair<LivingRenderHandler.Source, GrappleConfig>>) {
        for ((src, srcConfig) in sources) {
            if (srcConfig.runLock) target.runLock = true
            if (srcConfig.jumpLock) target.jumpLock = true
            if (srcConfig.reloadLock) target.reloadLock = true
            if (srcConfig.inspectLock) target.inspectLock = true
            if (srcConfig.moveLock) target.moveLock = true
            if (src == LivingRenderHandler.Source.PRIMARY && srcConfig.inventoryLock) target.inventoryLock = true
        }
    }

    /**
     * Each set/reset pair assigns the value as given, with no clamping.
     */
    fun setDashTicks(v: Int) { dashTicks = v }
    fun resetDashTicks(v: Int) { dashTicks = v }

    fun setMoveLockTicks(v: Int) { moveLockTicks = v }
    fun resetMoveLockTicks(v: Int) { moveLockTicks = v }

    fun setSneakTicks(v: Int) { sneakTicks = v }
    fun resetSneakTicks(v: Int) { sneakTicks = v }

    fun setCooldownTicks(v: Int) { cooldownTicks = v }
    fun resetCooldownTicks(v: Int) { cooldownTicks = v }

    fun setAttackTicks(v: Int) { attackTicks = v }
    fun resetAttackTicks(v: Int) { attackTicks = v }

    fun setSprintBlockTicks(v: Int) { sprintBlockTicks = v }
    fun resetSprintBlockTicks(v: Int) { sprintBlockTicks = v }

    fun setSwapTicks(v: Int) { swapTicks = v }
    fun resetSwapTicks(v: Int) { swapTicks = v }

    fun setZoomTicks(v: Int) { zoomTicks = v }
    fun resetZoomTicks(v: Int) { zoomTicks = v }

    fun setFireTicks(v: Int) { fireTicks = v }
    fun resetFireTicks(v: Int) { fireTicks = v }

    fun setShootTicks(v: Int) { shootTicks = v }
    fun resetShootTicks(v: Int) { shootTicks = v }

    /**
     * Takes effect only until the next START tick, when refreshConfig replaces it.
     */
    fun setConfig(c: GrappleConfig) { config = c }

    /** Check if a key mapping matches the given key input. */
    fun isKeyPressed(key: KeyMapping, event: InputEvent.Key): Boolean =
        key.m_90832_(event.key, event.scanCode)

    // --- Getters with config-aware ticks lock ---

    fun getMoveLockTicks(): Int {
        // A running timer wins; otherwise the moveLock flag or a hidden HUD reports 1; otherwise
        // the raw value (zero or negative) is returned. With moveLockTicks 0 and moveLock set, the
        // result is 1.
        val result = when {
            moveLockTicks > 0 -> moveLockTicks
            config.moveLock || CameraPathController.isHideHud() -> 1
            else -> moveLockTicks
        }
        return result
    }

    /**
     * Same pattern as getMoveLockTicks, with jumpLock or a hidden HUD as the fallback.
     */
    fun getSprintBlockTicks(): Int {
        val result = when {
            sprintBlockTicks > 0 -> sprintBlockTicks
            config.jumpLock || CameraPathController.isHideHud() -> 1
            else -> sprintBlockTicks
        }
        return result
    }

    /**
     * Same pattern; runLock alone supplies the fallback.
     */
    fun getSneakTicks(): Int {
        val result = when {
            sneakTicks > 0 -> sneakTicks
            config.runLock -> 1
            else -> sneakTicks
        }
        return result
    }

    /**
     * Same pattern, driven by reloadLock.
     */
    fun getDashTicks(): Int {
        val result = when {
            dashTicks > 0 -> dashTicks
            config.reloadLock -> 1
            else -> dashTicks
        }
        return result
    }

    /**
     * Same pattern, with the camera's player-relative state as the fallback.
     */
    fun getSwapTicks(): Int {
        val result = when {
            swapTicks > 0 -> swapTicks
            CameraPathController.isPlayerRelative() -> 1
            else -> swapTicks
        }
        return result
    }

    /**
     * Same pattern, driven by inventoryLock.
     */
    fun getZoomTicks(): Int {
        val result = when {
            zoomTicks > 0 -> zoomTicks
            config.inventoryLock -> 1
            else -> zoomTicks
        }
        return result
    }

    fun getExtraKeyE(): KeyMapping = extraKeyE

    /**
     * Same pattern, driven by inspectLock.
     */
    fun getFireTicks(): Int {
        val result = when {
            fireTicks > 0 -> fireTicks
            config.inspectLock -> 1
            else -> fireTicks
        }
        return result
    }

    /**
     * These three read their fields directly and have no lock fallback.
     */
    fun getShootTicks(): Int = shootTicks
    fun getAttackTicks(): Int = attackTicks
    fun getCooldownTicks(): Int = cooldownTicks

    fun getExtraKeyB(): KeyMapping = extraKeyB
    fun getExtraKeyA(): KeyMapping = extraKeyA
    fun getExtraKeyD(): KeyMapping = extraKeyD
    fun getExtraKeyC(): KeyMapping = extraKeyC
    fun getExtraKeyF(): KeyMapping = extraKeyF
    fun getExtraKeyG(): KeyMapping = extraKeyG
    fun getAmmoListKey(): KeyMapping = ammoListKey

    fun handleMovementInput(dx: Float, dy: Float, jump: Boolean) {}

    /**
     * Returns silently when there is no local player.
     */
    fun applyMovementLocks() {
        val mc = Minecraft.m_91087_()
        val player: LocalPlayer = mc.f_91074_ ?: return
        // Zeroes the two float fields and clears the four boolean flags of player.f_108618_
        // whenever the lock getter reports active.
        if (getMoveLockTicks() > 0) {
            player.f_108618_.f_108567_ = 0f
            player.f_108618_.f_108566_ = 0f
            player.f_108618_.f_108568_ = false
            player.f_108618_.f_108569_ = false
            player.f_108618_.f_108570_ = false
            player.f_108618_.f_108571_ = false
        }
        if (getSprintBlockTicks() > 0) {
            player.f_108618_.f_108572_ = false
        }
        // Sets the f_92091_ mapping to false through m_7249_ and calls m_6858_(false) on the
        // player.
        if (getSneakTicks() > 0) {
            mc.f_91066_.f_92091_.m_7249_(false)
            player.m_6858_(false)
        }
    }

    /**
     * The casts need the IAccessorKeyMapping mixin applied to KeyMapping; without it they throw
     * ClassCastException. The two named mappings and every mapping in f_92056_ are released while
     * the zoom getter is positive.
     */
    fun releaseMovementKeys() {
        val mc = Minecraft.m_91087_()
        val gameSettings = mc.f_91066_
        if (getZoomTicks() > 0) {
            (gameSettings.f_92097_ as IAccessorKeyMapping).release()
            (gameSettings.f_92093_ as IAccessorKeyMapping).release()
            for (hotkey in gameSettings.f_92056_) {
                (hotkey as IAccessorKeyMapping).release()
            }
        }
    }

    /**
     * Returns false while m_91265_ is non-null or a screen is open in f_91080_, or when m_91600_
     * on f_91067_ is false; otherwise it returns m_91302_.
     */
    fun canHandleInput(): Boolean = when {
        Minecraft.m_91087_().m_91265_() != null -> false
        Minecraft.m_91087_().f_91080_ != null -> false
        !Minecraft.m_91087_().f_91067_.m_91600_() -> false
        else -> Minecraft.m_91087_().m_91302_()
    }

    // --- ForgeBus event handlers ---

    fun onRegisterKeyMappings(event: RegisterKeyMappingsEvent) {
        // Registers all eight mappings declared above; any mapping left out here is not registered
        // through this event.
        event.register(ammoListKey)
        event.register(extraKeyA)
        event.register(extraKeyB)
        event.register(extraKeyC)
        event.register(extraKeyD)
        event.register(extraKeyE)
        event.register(extraKeyF)
        event.register(extraKeyG)
    }

    @SubscribeEvent
    fun onClientTickStart(event: TickEvent.ClientTickEvent) {
        // Filtering on START makes the refresh run once per tick, before the END handlers read the
        // merged flags.
        if (event.phase != TickEvent.Phase.START) return
        refreshConfig()
    }

    @SubscribeEvent
    fun onCountdownTick(event: TickEvent.ClientTickEvent) {
        // Only the END phase counts, so each timer drops by exactly one per client tick.
        if (event.phase != TickEvent.Phase.END) return

        // Count active timers down by one tick
        if (getMoveLockTicks() > 0) {
            // Reading through the getter changes the outcome under a lock: with moveLockTicks 0
            // and moveLock set, the getter returns 1 and the field is written as 0; with 5 it
            // becomes 4.
            moveLockTicks = getMoveLockTicks() - 1
        }
        if (getSprintBlockTicks() > 0) {
            sprintBlockTicks = getSprintBlockTicks() - 1
        }
        // These three have no lock fallback, so their fields are read directly.
        if (cooldownTicks > 0) {
            cooldownTicks = cooldownTicks - 1
        }
        if (attackTicks > 0) {
            attackTicks = attackTicks - 1
        }
        if (shootTicks > 0) {
            shootTicks = shootTicks - 1
        }
        if (getDashTicks() > 0) {
            dashTicks = getDashTicks() - 1
        }
        if (getSneakTicks() > 0) {
            sneakTicks = getSneakTicks() - 1
        }
        if (getSwapTicks() > 0) {
            swapTicks = getSwapTicks() - 1
        }
        if (getZoomTicks() > 0) {
            zoomTicks = getZoomTicks() - 1
        }
        if (getFireTicks() > 0) {
            fireTicks = getFireTicks() - 1
        }
    }

    @SubscribeEvent
    fun onClientTickEnd(event: TickEvent.ClientTickEvent) {
        if (event.phase != TickEvent.Phase.END) return
        // Computed once so the shoot edge and the sprint check see the same answer.
        val canHandle = canHandleInput()

        // An open screen counts as the fire key released, so the server hears it stop
        val isShooting = ShootKey.SHOOT_KEY.m_90857_() && canHandle
        // Only transitions send packets: CHECK_PENDING when shooting starts and SET_FLAG when it
        // stops. If a screen opens while the key is held, canHandle becomes false and SET_FLAG is
        // sent.
        if (isShooting != wasShooting) {
            if (isShooting) {
                PacketSender.INSTANCE.sendToServer(AimStatePacket(AimStatePacket.Action.CHECK_PENDING))
            } else {
                PacketSender.INSTANCE.sendToServer(AimStatePacket(AimStatePacket.Action.SET_FLAG))
            }
            wasShooting = isShooting
        }
        // While input is blocked the sprint check is skipped and wasSprinting keeps its old value,
        // so a change made during that time is reported on the first tick input is allowed again.
        if (!canHandle) return

        val player = Minecraft.m_91087_().f_91074_ ?: return
        // onJumpStart fires only on a false-to-true change of this flag, not while it stays true.
        val isSprinting = player.f_108618_.f_108572_
        if (isSprinting != wasSprinting) {
            if (isSprinting) {
                LivingRenderHandler.onJumpStart()
            }
            wasSprinting = isSprinting
        }
    }

    @SubscribeEvent
    fun onLoggingOut(event: ClientPlayerNetworkEvent.LoggingOut) {
        // Zeroing stops timers from one session carrying into the next; lock flags in config still
        // apply through the getters until the next refresh.
        moveLockTicks = 0
        sprintBlockTicks = 0
        cooldownTicks = 0
        attackTicks = 0
        shootTicks = 0
        dashTicks = 0
        sneakTicks = 0
        swapTicks = 0
        zoomTicks = 0
        fireTicks = 0
    }

    @SubscribeEvent
    fun onKeyInput(event: InputEvent.Key) {
        // The first matching branch wins, so a key bound to several of these mappings triggers
        // only the earliest one listed.
        if (canHandleInput() && event.action == GLFW.GLFW_PRESS) {
            when {
                isKeyPressed(ammoListKey, event) -> {
                    // This return leaves the whole handler, not just this branch.
                    val player = Minecraft.m_91087_().f_91074_ ?: return
                    val heldGun = player.m_21205_()
                    // The ammo list only opens for this one gun item; any other held item does
                    // nothing, and so does a gun id with no index.
                    val gunItem = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
                    if (heldGun.m_41720_() != gunItem) return
                    val gunId = gunItem.getGunId(heldGun)
                    TimelessAPI.getCommonGunIndex(gunId).ifPresent { index ->
                        openAmmoListScreen(heldGun, index)
                    }
                }
                // Each extra key sends one AimStatePacket action per press; holding a key sends
                // nothing more from this handler.
                isKeyPressed(extraKeyA, event) -> {
                    PacketSender.INSTANCE.sendToServer(AimStatePacket(AimStatePacket.Action.FIRE_PRIMARY))
                }
                isKeyPressed(extraKeyB, event) -> {
                    PacketSender.INSTANCE.sendToServer(AimStatePacket(AimStatePacket.Action.FIRE_SECONDARY))
                }
                isKeyPressed(extraKeyC, event) -> {
                    PacketSender.INSTANCE.sendToServer(AimStatePacket(AimStatePacket.Action.AIM_DOWN))
                }
                isKeyPressed(extraKeyD, event) -> {
                    PacketSender.INSTANCE.sendToServer(AimStatePacket(AimStatePacket.Action.AIM_UP))
                }
                isKeyPressed(extraKeyE, event) -> {
                    PacketSender.INSTANCE.sendToServer(AimStatePacket(AimStatePacket.Action.RELOAD))
                }
                isKeyPressed(extraKeyF, event) -> {
                    PacketSender.INSTANCE.sendToServer(AimStatePacket(AimStatePacket.Action.TOGGLE_FIRE_MODE))
                }
                isKeyPressed(extraKeyG, event) -> {
                    PacketSender.INSTANCE.sendToServer(AimStatePacket(AimStatePacket.Action.TOGGLE_SAFETY))
                }
            }
            return
        }
        // Releases are checked without canHandleInput. That is needed because the open
        // AmmoSelectScreen itself makes canHandleInput false, so the key opens the list on press
        // and confirms the choice on release.
        if (event.action == GLFW.GLFW_RELEASE && isKeyPressed(ammoListKey, event)) {
            val screen = Minecraft.m_91087_().f_91080_
            if (screen is AmmoSelectScreen) {
                screen.selectAndClose()
            }
        }
    }

    @SubscribeEvent
    fun onMouseScroll(event: InputEvent.MouseScrollingEvent) {
        val mc = Minecraft.m_91087_() ?: return
        val player = mc.f_91074_ ?: return
        // Scrolling passes through untouched unless the player is aiming.
        if (!IClientPlayerGunOperator.fromLocalPlayer(player).isAim()) return
        val heldStack = player.m_21205_()
        // The returned gun is used only as a check that the held stack is a gun.
        val gun = IGun.getIGunOrNull(heldStack) ?: return
        val data = IAccessorGunData.getGunExtraFromStack(heldStack) ?: return
        // When the gun's extra data sets disableScrollOnAim, the delta is sent truncated toward
        // zero and the event is cancelled. A delta of 1.0 sends 1, but 0.5 sends 0.
        if (data.disableScrollOnAim) {
            PacketSender.INSTANCE.sendToServer(IntValueData(event.getScrollDelta().toInt()).toPacket())
            event.setCanceled(true)
        }
    }

    // --- Ammo screen helper ---

    private fun openAmmoListScreen(heldGun: ItemStack, index: CommonGunIndex) {
        // A null entry list means nothing opens.
        val allEntries = IAccessorGunData.getAllAmmoEntries(index.getGunData(), heldGun)
        if (allEntries != null) {
            val infinityEntry = IAccessorGunData.getInfinityAmmoEntry(index.getGunData(), heldGun)
            // The base ammo is the infinity entry's ammo when one exists, otherwise the gun's
            // default ammo id.
            val ammoId = listOf(infinityEntry?.getAmmo() ?: index.getGunData().getAmmoId())
            val visibleEntries = allEntries.filter { !it.isModelHidden() }
            val entryAmmoIds = visibleEntries.map { it.getAmmo() }
            // distinct keeps the first occurrence, so the base ammo stays first. With base A and
            // visible entries [A, B] the result is [A, B] and the screen opens; with only [A]
            // there is one id and no screen opens.
            val ammoIds = (ammoId + entryAmmoIds).distinct()
            if (ammoIds.size > 1) {
                Minecraft.m_91087_().m_91152_(AmmoSelectScreen(ammoIds))
            }
        }
    }
}
