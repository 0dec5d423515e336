/*
 * Construction stores the object as instance, takes the logger from ExpandsMod, and subscribes to
 * both event buses: Forge for reload listeners, and the mod bus for common setup and pack finders.
 * It also installs TaczExpandsMod's enabled check, which uploads the ResourceBytesLoader cache and
 * then returns the i4vL6kXz result.
 */
package group.taczexpands.dist

import net.minecraftforge.event.AddPackFindersEvent
import net.minecraftforge.event.AddReloadListenerEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent

import org.slf4j.Logger

import thedarkcolour.kotlinforforge.KotlinModLoadingContext

class NativeBridgeMod {
    // Implemented in the native library.
    external fun iMSe4JQL(bytes: ByteArray): Boolean
    external fun xiyneWLs(bytes: ByteArray): ByteArray
    external fun i4vL6kXz(): Boolean
    init {
        instance = this
        logger = ExpandsMod.logger
        val bus = KotlinModLoadingContext.get().kEventBus
        Mod.EventBusSubscriber.Bus.FORGE.bus().get().register(this)
        bus.addListener(this::onCommonSetup)
        bus.addListener(this::onAddPackFinders)

        // Deferred as a lambda, so the cache upload and native call run only when enabledSupplier
        // is invoked, not during construction.
        TaczExpandsMod.enabledSupplier = {
            initializeNative(this)
        }
    }
    private fun initializeNative(mod: NativeBridgeMod): Boolean {
        ResourceBytesLoader.uploadCache()
        return mod.i4vL6kXz()
    }

    fun onCommonSetup(event: FMLCommonSetupEvent) {
        try {
            // If the native library is not linked, the UnsatisfiedLinkError is swallowed so common
            // setup still completes.
            NativeBridge.INSTANCE.i1vX9zRy()
        } catch (e: UnsatisfiedLinkError) {
        }
    }

    @SubscribeEvent
    fun onAddReloadListeners(event: AddReloadListenerEvent) {
        event.addListener(ResourceBytesLoader)
    }

    fun onAddPackFinders(event: AddPackFindersEvent) {
        event.addRepositorySource(DistPackRepositorySource)
    }

    companion object {
        lateinit var instance: NativeBridgeMod
        lateinit var logger: Logger
    }
}
