/*
 * Client-side entry point of the mod. Constructing it registers the client config, puts this
 * object and several singleton handlers on the Forge event bus, and adds mod-bus listeners for
 * setup, key mappings, reload listeners and GUI overlays. During play it runs a camera that can
 * follow an EntityKineticBullet: onClientTick decides each tick whether the bullet camera is
 * active, onComputeCameraAngles supplies its angles, and onClientTickEnd tells the server when
 * tracking ends. The companion object holds shared client state: lazily built shaders that the
 * reload listener closes and rebuilds, the SmoothRotation list advanced every render tick, and the
 * zoom flag read by the scope checks. Logging out clears the helpers so their state does not carry
 * into the next session.
 */
package group.taczexpands.dist

import com.mojang.blaze3d.pipeline.RenderTarget
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.DefaultVertexFormat
import com.mojang.blaze3d.vertex.VertexFormat
import com.tacz.guns.api.item.attachment.AttachmentType
import com.tacz.guns.client.particle.AmmoParticleSpawner
import com.tacz.guns.entity.EntityKineticBullet
import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem

import group.taczexpands.client.mixin.accessor.IAccessorCamera
import group.taczexpands.common.accessor.IAccessorAttachmentData

import java.io.File
import java.io.IOException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.sqrt

import net.minecraft.Util
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screens.inventory.InventoryScreen
import net.minecraft.client.renderer.RenderStateShard
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.ShaderInstance
import net.minecraft.client.renderer.entity.EntityRenderers
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.packs.resources.PreparableReloadListener
import net.minecraft.server.packs.resources.ResourceManager
import net.minecraft.util.Mth
import net.minecraft.util.profiling.ProfilerFiller
import net.minecraft.world.entity.EntityType
import net.minecraft.world.phys.Vec3
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.client.event.ClientPlayerNetworkEvent
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent
import net.minecraftforge.client.event.RegisterKeyMappingsEvent
import net.minecraftforge.client.event.RenderLevelStageEvent
import net.minecraftforge.client.event.RenderLivingEvent
import net.minecraftforge.client.event.ScreenEvent
import net.minecraftforge.client.event.ViewportEvent
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay
import net.minecraftforge.event.TickEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.DistExecutor
import net.minecraftforge.fml.ModLoadingContext
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.config.ModConfig
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent

import org.slf4j.Logger

import thedarkcolour.kotlinforforge.KotlinModLoadingContext

class TaczExpandsClient {
    /**
     * Bullet the player is tracking, or null. onClientTickEnd clears it and tells the server once
     * the camera entity stops being an EntityKineticBullet.
     */
    private var trackedBullet: EntityKineticBullet? = null

    init {
        // Assigned before any listener is registered, so handlers that reach the companion
        // instance during registration already find it set.
        instance = this
        logger = ExpandsMod.logger

        // The client config is registered before any handler that reads ClientConfig.INSTANCE can
        // fire.
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.INSTANCE.spec)
        // Registering this instance on the Forge bus picks up every @SubscribeEvent method below.
        // The methods without the annotation are wired to the mod bus by the addListener calls
        // that follow.
        Mod.EventBusSubscriber.Bus.FORGE.bus().get().register(this)
        KotlinModLoadingContext.get().getKEventBus().addListener(this::onCommonSetup)
        KotlinModLoadingContext.get().getKEventBus().addListener(this::onRegisterKeyMappings)
        KotlinModLoadingContext.get().getKEventBus().addListener(this::onRegisterReloadListeners)
        KotlinModLoadingContext.get().getKEventBus().addListener(this::onClientSetup)
        KotlinModLoadingContext.get().getKEventBus().addListener(this::onRegisterGuiOverlays)
        Mod.EventBusSubscriber.Bus.FORGE.bus().get().register(ClientInputHandler)
        Mod.EventBusSubscriber.Bus.FORGE.bus().get().register(FlashlightRenderer)
        Mod.EventBusSubscriber.Bus.FORGE.bus().get().register(CreativeFilters)
        Mod.EventBusSubscriber.Bus.FORGE.bus().get().register(PlayerMotionTicker.INSTANCE)
        Mod.EventBusSubscriber.Bus.FORGE.bus().get().register(CameraPathController)
        Mod.EventBusSubscriber.Bus.FORGE.bus().get().register(GunPreviewRenderer.INSTANCE)
        ScriptedEntityAnimators.registerEvents()
        // Every bullet tick handled by BulletDataKeys goes through runOnClient, so the particle
        // work only runs on the client distribution.
        BulletDataKeys.INSTANCE.setTickHandler { bullet -> runOnClient(bullet) }
        PlayerGuardedValues.registerCallbacks()
        LocalPlayerTagHolder.registerPlayerTagListener()
    }

    fun getTrackedBulletOrNull(): EntityKineticBullet? = trackedBullet

    fun setTrackedBullet(bullet: EntityKineticBullet?) {
        trackedBullet = bullet
    }

    // Yaw and pitch in degrees that look along the given direction
    fun vectorToAngles(vector: Vec3): Pair<Float, Float> {
        val vX = vector.f_82479_
        val vY = vector.f_82480_
        val vZ = vector.f_82481_

        // Only the horizontal length is checked against the threshold. A nearly vertical vector
        // such as (0.0005, 1, 0) is therefore snapped to straight up or down.
        val horizontalDist = sqrt(vX * vX + vZ * vZ)

        // Straight up gives (0, -90) and straight down gives (0, 90). A zero vector also lands
        // here, with vY = 0, and gives (0, 90).
        if (horizontalDist < 0.001) {
            val yaw = 0.0f
            val pitch = if (vY > 0) -90.0f else 90.0f
            return Pair(yaw, pitch)
        }

        // Yaw is measured from +Z with -X positive. (0,0,1) gives 0 degrees and (1,0,0) gives
        // atan2(-1, 0) = -90 degrees.
        val yawRad = atan2(-vX, vZ)
        // Dividing by the full length makes the argument to asin the sine of the elevation. It
        // needs no normalized input: (0,-1,1) gives asin(-1/√2) = -45 degrees.
        val pitchRad = asin(vY / sqrt(vX * vX + vY * vY + vZ * vZ))

        val yaw = Math.toDegrees(yawRad).toFloat()
        val pitch = Math.toDegrees(pitchRad).toFloat()

        var adjustedYaw = yaw
        if (adjustedYaw > 180.0f) {
            adjustedYaw -= 360.0f
        } else if (adjustedYaw < -180.0f) {
            adjustedYaw += 360.0f
        }

        // Pitch is negated so that upward vectors give negative pitch and downward ones positive.
        // The (0,-1,1) example returns pitch 45.
        return Pair(adjustedYaw, -pitch)
    }

    companion object {
        lateinit var instance: TaczExpandsClient

        lateinit var logger: Logger

        /**
         * Each entry's update is called every render tick with the wall-clock time in
         * milliseconds. An entry stays in the list only while update returns true, and the list is
         * emptied on logout.
         */
        val entries: MutableList<SmoothRotation> = ArrayList()
        /**
         * Render types are obtained through this Function built by Util.m_143827_ around
         * createRenderType, with one texture location as the key.
         */
        val renderTypeFactory: java.util.function.Function<ResourceLocation, RenderType> = Util.m_143827_(::createRenderType)

        var skyShader: ShaderInstance? = null
        var blurShader: ShaderInstance? = null
        var zoomEnabled: Boolean = false
        var postProcessShader: ShaderInstance? = null
        var renderTarget: RenderTarget? = null
        var overlayShader: ShaderInstance? = null
        var hudShader: ShaderInstance? = null
        var renderEnabled: Boolean = false
        var cacheDirectory: File? = null
        // Set when the server redraws the held gun (ImpulsePacket DRAW_GUN)
        private var gunChanged: Boolean = false

        fun setGunChanged(value: Boolean) {
            gunChanged = value
        }

        private fun createRenderType(location: ResourceLocation): RenderType {
            // The shader shard takes a lambda, so getOrCreateHudShader is called when the state is
            // set up. A HUD shader rebuilt after a resource reload is picked up without creating
            // the render type again.
            val state = RenderType.CompositeState.m_110628_()
                .m_173292_(RenderStateShard.ShaderStateShard { getOrCreateHudShader() })
                .m_173290_(RenderStateShard.TextureStateShard(location, true, false))
                .m_110685_(
                    RenderStateShard.TransparencyStateShard(
                        StringDecryptor.decrypt("", -970592593),
                        { RenderSystem.disableBlend() },
                        {}
                    )
                )
                .m_110671_(RenderStateShard.LightmapStateShard(true))
                .m_110677_(RenderStateShard.OverlayStateShard(true))
                .m_110691_(true)
            // Quad geometry with a 256-byte buffer. The state above disables blending on setup and
            // does nothing on clear.
            return RenderType.m_173215_(
                StringDecryptor.decrypt("", -666361437),
                DefaultVertexFormat.f_85812_,
                VertexFormat.Mode.QUADS,
                256,
                true,
                false,
                state
            )
        }

        /**
         * The scripted entity type is cast to the bullet entity type so that
         * AnimatedItemEntityRenderer can be passed as its renderer factory.
         */
        private fun registerEntityRenderers() {
            EntityRenderers.m_174036_(
                ExpandsMod.scripted_entity.get() as EntityType<EntityKineticBullet>,
                ::AnimatedItemEntityRenderer
            )
        }

        private fun createParticleTask(bullet: EntityKineticBullet): Runnable {
            return Runnable { spawnParticle(bullet) }
        }

        private fun spawnParticle(bullet: EntityKineticBullet) {
            AmmoParticleSpawner.addParticle(bullet)
        }

        private fun runOnClient(bullet: EntityKineticBullet) {
            // The lambda is a supplier of the Runnable. It is only invoked on Dist.CLIENT, so
            // AmmoParticleSpawner is never reached on a dedicated server.
            DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT
            ) { createParticleTask(bullet) }
        }

        @JvmOverloads
        fun isScopeZoomed(
            scopeActive: Boolean = false
        ): Boolean {
            if (!ClientConfig.INSTANCE.flagA.get()) return false
            // The argument lets a caller ask about the scope even while zoomEnabled is false.
            if (!zoomEnabled && !scopeActive) return false

            // Returns false before a local player exists, for example on the title screen.
            val player = Minecraft.m_91087_().f_91074_ ?: return false
            val gunType = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
            val heldItem = player.m_21205_()
            val isHoldingGun = heldItem.m_41720_() == gunType

            if (!isHoldingGun) return false

            // The stack's own tag value, when present, overrides whatever the scope attachment
            // says.
            GunTagHelper.getFlagSix(heldItem)?.let { return it }

            val attachment = IAccessorAttachmentData.getAttachmentData(heldItem, AttachmentType.SCOPE)
            return attachment?.thermalImaging ?: false
        }

        @JvmOverloads
        fun isScopeVisibleFlag(
            unused: Boolean = false
        ): Boolean {
            if (!ClientConfig.INSTANCE.flagA.get()) return false
            if (!zoomEnabled && !unused) return false

            val player = Minecraft.m_91087_().f_91074_ ?: return false
            val gunType = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
            val heldItem = player.m_21205_()
            val isHoldingGun = heldItem.m_41720_() == gunType

            if (!isHoldingGun) return false

            // Same override rule as in isScopeZoomed, using getFlagTwo and the attachment's
            // nightVision field.
            GunTagHelper.getFlagTwo(heldItem)?.let { return it }

            val attachment = IAccessorAttachmentData.getAttachmentData(heldItem, AttachmentType.SCOPE)
            return attachment?.nightVision ?: false
        }

        @JvmOverloads
        fun isScopeOutlined(
            statusEffect: Boolean = false
        ): Boolean {
            if (!ClientConfig.INSTANCE.flagA.get()) return false
            if (!zoomEnabled && !statusEffect) return false

            val player = Minecraft.m_91087_().f_91074_ ?: return false
            val gunType = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
            val heldItem = player.m_21205_()
            val isHoldingGun = heldItem.m_41720_() == gunType

            if (!isHoldingGun) return false

            // Same override rule again, using getFlagFour and the attachment's monochrome field.
            GunTagHelper.getFlagFour(heldItem)?.let { return it }

            val attachment = IAccessorAttachmentData.getAttachmentData(heldItem, AttachmentType.SCOPE)
            return attachment?.monochrome ?: false
        }

        /**
         * Each getOrCreate method builds its shader on first use and caches it in the companion
         * field. The reload listener closes and nulls these fields, so the next call after a
         * failed reload tries to build the shader again. Any exception from the ShaderInstance
         * constructor reaches the caller.
         */
        fun getOrCreateBlurShader(): ShaderInstance {
            if (blurShader == null) {
                blurShader = ShaderInstance(
                    Minecraft.m_91087_().m_91098_(),
                    ResourceLocation(StringDecryptor.decrypt("", -1614749584), StringDecryptor.decrypt("", 1364061148)),
                    DefaultVertexFormat.f_85812_
                )
            }
            return blurShader!!
        }

        fun getOrCreateOverlayShader(): ShaderInstance {
            if (overlayShader == null) {
                overlayShader = ShaderInstance(
                    Minecraft.m_91087_().m_91098_(),
                    ResourceLocation(StringDecryptor.decrypt("", 1889494985), StringDecryptor.decrypt("", 1936513956)),
                    DefaultVertexFormat.f_85812_
                )
            }
            return overlayShader!!
        }

        /**
         * The sky shader uses DefaultVertexFormat.f_166850_, while the other four shaders use
         * f_85812_.
         */
        fun getOrCreateSkyShader(): ShaderInstance {
            if (skyShader == null) {
                skyShader = ShaderInstance(
                    Minecraft.m_91087_().m_91098_(),
                    ResourceLocation(StringDecryptor.decrypt("", 178434887), StringDecryptor.decrypt("", -507994795)),
                    DefaultVertexFormat.f_166850_
                )
            }
            return skyShader!!
        }

        fun getOrCreatePostProcessShader(): ShaderInstance {
            if (postProcessShader == null) {
                postProcessShader = ShaderInstance(
                    Minecraft.m_91087_().m_91098_(),
                    ResourceLocation(StringDecryptor.decrypt("", 126927453), StringDecryptor.decrypt("", 2000911678)),
                    DefaultVertexFormat.f_85812_
                )
            }
            return postProcessShader!!
        }

        fun getOrCreateHudShader(): ShaderInstance {
            if (hudShader == null) {
                hudShader = ShaderInstance(
                    Minecraft.m_91087_().m_91098_(),
                    ResourceLocation(StringDecryptor.decrypt("", -1476475647), StringDecryptor.decrypt("", 2049862329)),
                    DefaultVertexFormat.f_85812_
                )
            }
            return hudShader!!
        }

        /**
         * Throws if cacheDirectory was never assigned, so it must be set before the first call.
         */
        fun requireCacheDirectory(): File = cacheDirectory!!

        /**
         * Unlike the scope checks above, this ignores zoomEnabled. When the held gun has no scope
         * attachment data, the client config's flagB decides.
         */
        fun isCustomScopeEnabled(): Boolean {
            if (!ClientConfig.INSTANCE.flagA.get()) return false

            val player = Minecraft.m_91087_().f_91074_ ?: return false
            val gunType = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
            val heldItem = player.m_21205_()
            val isHoldingGun = heldItem.m_41720_() == gunType

            if (!isHoldingGun) return false

            val attachment = IAccessorAttachmentData.getAttachmentData(heldItem, AttachmentType.SCOPE)
            return attachment?.advancedRendering ?: ClientConfig.INSTANCE.flagB.get()
        }
    }

    /**
     * Acts only while the camera is attached to a bullet. The angles chosen here are also written
     * into the camera through IAccessorCamera, so the camera and the event agree.
     */
    @SubscribeEvent
    fun onComputeCameraAngles(event: ViewportEvent.ComputeCameraAngles) {
        val camera = event.camera
        val entity = camera.m_90592_()

        if (entity is EntityKineticBullet) {
            // Called before getYaw and getPitch are read, on every frame that the bullet is the
            // camera.
            BulletCameraController.prepare()

            // The bullet's glowKey data value decides the source of the angles: the controller
            // when false, the bullet's own rotation when true.
            val isAiming = entity.m_20088_().m_135370_(BulletDataKeys.INSTANCE.glowKey)

            if (!isAiming) {
                event.yaw = BulletCameraController.getYaw()
                event.pitch = BulletCameraController.getPitch()
            } else {
                // Rotation is blended between the previous and current values with the frame's
                // partial tick. It is negated to turn the bullet's heading into camera angles.
                val partialTicks = Minecraft.m_91087_().partialTick
                val yaw = -Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_())
                val pitch = -Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_())
                event.yaw = yaw
                event.pitch = pitch
            }

            (camera as IAccessorCamera).setRotation(event.yaw, event.pitch)
        }
    }

    /**
     * The REMOVE_HOMING packet is sent once per tracking session. trackedBullet is cleared first,
     * so later ticks skip this block.
     */
    @SubscribeEvent
    fun onClientTickEnd(event: TickEvent.ClientTickEvent) {
        if (event.phase != TickEvent.Phase.END) return

        if (trackedBullet != null) {
            val mc = Minecraft.m_91087_()
            if (mc.f_91075_ !is EntityKineticBullet) {
                trackedBullet = null
                val packet = AimStatePacket(AimStatePacket.Action.REMOVE_HOMING)
                PacketSender.INSTANCE.sendToServer(packet)
            }
        }
    }

    /**
     * While ClientInputHandler reports remaining zoom ticks, opening the player inventory is
     * cancelled. Other screens still open.
     */
    @SubscribeEvent
    fun onScreenOpening(event: ScreenEvent.Opening) {
        if (ClientInputHandler.getZoomTicks() > 0 && event.screen is InventoryScreen) {
            event.isCanceled = true
        }
    }

    @SubscribeEvent
    fun onDimensionTravel(event: ClientPlayerNetworkEvent.Clone) {
        // The client player is made anew on each respawn; only a new level means another dimension
        if (event.oldPlayer.m_9236_() === event.newPlayer.m_9236_()) return
        // The bullet camera is only reset when the clone belongs to the current local player. The
        // path camera and LivingRenderHandler are cleared for any dimension change.
        if (event.newPlayer === Minecraft.m_91087_().f_91074_) {
            BulletCameraController.setActive(false)
            BulletCameraController.clearState()
        }

        LivingRenderHandler.clear()
        CameraPathController.stop()
    }

    /**
     * Two optional chat notices. The first is sent when flagA is turned off in the client config.
     * The second is sent when flagE is on and ModVersionChecker accepts the version. The texts
     * come from translation keys, and the second has two arguments.
     */
    @SubscribeEvent
    fun onLoggingIn(event: ClientPlayerNetworkEvent.LoggingIn) {
        if (!ClientConfig.INSTANCE.flagA.get()) {
            sendPlayerMessage(
                event.player,
                Component.m_237115_(StringDecryptor.decrypt("", -1017975007))
            )
        }

        if (ClientConfig.INSTANCE.flagE.get() && ModVersionChecker.INSTANCE.isCompatibleVersion()) {
            sendPlayerMessage(
                event.player,
                Component.m_237110_(
                    StringDecryptor.decrypt("", 169924092),
                    StringDecryptor.decrypt("", 2026263933),
                    StringDecryptor.decrypt("", -909639214)
                )
            )
        }
    }

    /**
     * Clears every client-side helper and the SmoothRotation list so no camera, overlay, sound or
     * aim state from the last session reaches the next one.
     */
    @SubscribeEvent
    fun onLoggingOut(event: ClientPlayerNetworkEvent.LoggingOut) {
        ClientOptionsHolder.clearCache()
        FadeOverlay.INSTANCE.deactivate()
        AmmoPartVisibility.resetEverything()
        BulletCameraController.setActive(false)
        BulletCameraController.clearState()
        BedrockPartAimer.reset()
        AimTrackerManager.INSTANCE.clear()
        entries.clear()
        LivingRenderHandler.clear()
        CameraPathController.stop()
        LocalPlayerTagHolder.resetPlayerTag()
        SoundQueueManager.instance.clearAllQueues()
        HudOverlayRenderer.INSTANCE.clearElements()
        ModeFlagManager.INSTANCE.reset()
    }

    /**
     * Runs at the start of each rendered frame, not each game tick, so SmoothRotation entries
     * advance at frame rate using wall-clock time.
     */
    @SubscribeEvent
    fun onRenderTick(event: TickEvent.RenderTickEvent) {
        if (event.phase != TickEvent.Phase.START) return

        val currentTime = System.currentTimeMillis()
        AimTrackerManager.INSTANCE.tick()
        // Entries whose update returns false are dropped in the same pass, so finished rotations
        // take no further frames.
        entries.removeIf { entry -> !entry.update(currentTime) }
    }

    @SubscribeEvent
    fun onClientTick(event: TickEvent.ClientTickEvent) {
        if (event.phase != TickEvent.Phase.END) return

        // The sound queue ticks even when no local player exists. Everything after the player
        // check needs one.
        SoundQueueManager.instance.tick()

        val player = Minecraft.m_91087_().f_91074_ ?: return

        BulletCameraController.update()
        AimTrackerManager.INSTANCE.update()
        HitMarkerOverlay.INSTANCE.tick()
        BedrockPartAimer.advanceElapsed()

        val currentCamera = Minecraft.m_91087_().f_91075_

        // This runs every tick. While another entity than the player is the camera and that entity
        // is a bullet, the controller is synced and kept active. In any other case it is
        // deactivated and released.
        if (player != currentCamera && currentCamera is EntityKineticBullet) {
            // A bullet that fails m_6084_ or reports m_213877_ is dropped as the camera entity,
            // and the controller is released in the same tick.
            if (!currentCamera.m_6084_() || currentCamera.m_213877_()) {
                Minecraft.m_91087_().f_91075_ = null
                BulletCameraController.setActive(false)
                BulletCameraController.release()
                return
            }
            // sync runs before setActive(true), so the controller holds the bullet's current state
            // when it becomes active.
            BulletCameraController.sync()
            BulletCameraController.setActive(true)
        } else {
            BulletCameraController.setActive(false)
            BulletCameraController.release()
        }
    }

    /**
     * enqueueWork defers renderer registration out of the parallel setup phase.
     */
    fun onClientSetup(event: FMLClientSetupEvent) {
        event.enqueueWork { registerEntityRenderers() }
    }

    /**
     * One reload listener handles every resource reload and keeps the five cached shaders in step
     * with the new resources.
     */
    fun onRegisterReloadListeners(event: RegisterClientReloadListenersEvent) {
        event.registerReloadListener(object : PreparableReloadListener {
            override fun m_5540_(
                barrier: PreparableReloadListener.PreparationBarrier,
                manager: ResourceManager,
                prepareProfiler: ProfilerFiller,
                reloadProfiler: ProfilerFiller,
                prepareExecutor: Executor,
                gameExecutor: Executor
            ): CompletableFuture<Void> {
                // reloadShaders runs on the game executor and only queues a render call. The
                // barrier is then passed, so the shaders are rebuilt on the render thread and not
                // inside this future.
                return CompletableFuture.runAsync(this::reloadShaders, gameExecutor)
                    .thenCompose { task -> barrier.m_6769_(task) }
            }

            // Closes the cached shaders and loads them again on the render thread
            private fun reloadShaders() {
                // Shader objects must be closed and created on the render thread, so the whole
                // swap is recorded as a render call.
                RenderSystem.recordRenderCall {
                    FlashlightRenderer.clearState()
                    SoundQueueManager.instance.clearCaches()

                    // Every cached shader is closed and nulled before any is rebuilt, so no closed
                    // instance is left reachable through the getOrCreate methods.
                    skyShader?.let {
                        it.close()
                        skyShader = null
                    }
                    
                    overlayShader?.let {
                        it.close()
                        overlayShader = null
                    }
                    
                    postProcessShader?.let {
                        it.close()
                        postProcessShader = null
                    }
                    
                    blurShader?.let {
                        it.close()
                        blurShader = null
                    }
                    
                    hudShader?.let {
                        it.close()
                        hudShader = null
                    }

                    // The shaders are rebuilt in a fixed order. If one throws IOException, it and
                    // the ones after it stay null until a getOrCreate method builds them on
                    // demand.
                    try {
                        skyShader = ShaderInstance(
                            Minecraft.m_91087_().m_91098_(),
                            ResourceLocation(
                                StringDecryptor.decrypt("", -718583614),
                                StringDecryptor.decrypt("", 2114205206)
                            ),
                            DefaultVertexFormat.f_166850_
                        )
                        
                        overlayShader = ShaderInstance(
                            Minecraft.m_91087_().m_91098_(),
                            ResourceLocation(
                                StringDecryptor.decrypt("", -41074849),
                                StringDecryptor.decrypt("", 1975259566)
                            ),
                            DefaultVertexFormat.f_85812_
                        )
                        
                        postProcessShader = ShaderInstance(
                            Minecraft.m_91087_().m_91098_(),
                            ResourceLocation(
                                StringDecryptor.decrypt("", -2114940243),
                                StringDecryptor.decrypt("", 1481898433)
                            ),
                            DefaultVertexFormat.f_85812_
                        )
                        
                        blurShader = ShaderInstance(
                            Minecraft.m_91087_().m_91098_(),
                            ResourceLocation(
                                StringDecryptor.decrypt("", -1358595227),
                                StringDecryptor.decrypt("", -1873472638)
                            ),
                            DefaultVertexFormat.f_85812_
                        )
                        
                        hudShader = ShaderInstance(
                            Minecraft.m_91087_().m_91098_(),
                            ResourceLocation(
                                StringDecryptor.decrypt("", 1651545632),
                                StringDecryptor.decrypt("", 1924768798)
                            ),
                            DefaultVertexFormat.f_85812_
                        )
                    } catch (e: IOException) {
                        // A failed shader load is only printed, and the reload goes on without it.
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * After entities are drawn, this renders the local player's LivingRenderHandler content when
     * the player is the camera entity and the view check on mc.f_91066_ passes. Without it that
     * content would be missing in this view.
     */
    @SubscribeEvent
    fun onRenderLevelStage(event: RenderLevelStageEvent) {
        if (event.stage != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return

        val mc = Minecraft.m_91087_()
        if (!mc.f_91066_.m_92176_().m_90612_()) return

        val player = mc.f_91074_ ?: return
        // Only when the player itself is the camera. While a bullet is the camera this draw is
        // skipped.
        if (player !== mc.f_91075_) return

        val partialTicks = event.partialTick
        val cameraPos = event.camera.m_90583_()
        val posX = Mth.m_14139_(partialTicks.toDouble(), player.f_19790_, player.m_20185_())
        val posY = Mth.m_14139_(partialTicks.toDouble(), player.f_19791_, player.m_20186_())
        val posZ = Mth.m_14139_(partialTicks.toDouble(), player.f_19792_, player.m_20189_())
        val renderOffset = mc.m_91290_().m_114382_(player)
            .m_7860_(player, partialTicks)

        // The player's frame position minus the camera position gives camera-relative coordinates.
        // The renderer's offset is added before translating.
        val d0 = posX - cameraPos.f_82479_
        val d1 = posY - cameraPos.f_82480_
        val d2 = posZ - cameraPos.f_82481_

        val poseStack = event.poseStack
        val bufferSource = mc.m_91269_().m_110104_()
        val entityX = d0 + renderOffset.m_7096_()
        val entityY = d1 + renderOffset.m_7098_()
        val entityZ = d2 + renderOffset.m_7094_()

        // The push is matched by the pop at the end, so the translation does not leak into later
        // level rendering.
        poseStack.m_85836_()
        poseStack.m_85837_(entityX, entityY, entityZ)

        LivingRenderHandler.renderLiving(
            player,
            partialTicks,
            poseStack,
            bufferSource
        )

        // The buffers are flushed here because this draw runs outside the normal entity pass.
        bufferSource.m_173043_()
        bufferSource.m_109912_(RenderType.m_110475_())
        poseStack.m_85849_()
    }

    /**
     * The same handler is applied to every living entity after its own render, using that entity's
     * pose stack and buffers.
     */
    @SubscribeEvent
    fun onRenderLiving(event: RenderLivingEvent.Post<*, *>) {
        LivingRenderHandler.renderLiving(
            event.entity,
            event.partialTick,
            event.poseStack,
            event.multiBufferSource
        )
    }

    fun onRegisterKeyMappings(event: RegisterKeyMappingsEvent) {
        ClientInputHandler.onRegisterKeyMappings(event)
    }

    fun onCommonSetup(event: FMLCommonSetupEvent) {
        // An UnsatisfiedLinkError from this call is caught and ignored, so common setup goes on
        // when it fails.
        try {
            PacketSender.INSTANCE.i2bM5tSf()
        } catch (e: UnsatisfiedLinkError) {
        }
    }

    /**
     * Four overlays are added: two above the vanilla HELMET layer, one above FROSTBITE and one
     * above PORTAL, each under its own id.
     */
    fun onRegisterGuiOverlays(event: RegisterGuiOverlaysEvent) {
        event.registerAbove(
            VanillaGuiOverlay.HELMET.id(),
            StringDecryptor.decrypt("", 1156473765),
            CompassOverlay
        )
        
        event.registerAbove(
            VanillaGuiOverlay.HELMET.id(),
            StringDecryptor.decrypt("", -1572547978),
            HudOverlayRenderer.INSTANCE
        )
        
        event.registerAbove(
            VanillaGuiOverlay.FROSTBITE.id(),
            StringDecryptor.decrypt("", -1372511453),
            HitMarkerOverlay.INSTANCE
        )
        
        event.registerAbove(
            VanillaGuiOverlay.PORTAL.id(),
            StringDecryptor.decrypt("", -175066438),
            FadeOverlay.INSTANCE
        )
    }
}
