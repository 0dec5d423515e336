/*
 * Sets up the mod when the host constructs it. It attaches the entity-type and creative-tab
 * deferred registers to the mod event bus and builds TaczExpandsMod and NativeBridgeMod. It then
 * touches the packet channel so it exists at load, and builds TaczExpandsClient on the client
 * only. The companion holds the mod id, the logger, both registers and the registry objects. Those
 * objects can only be read once the registers have run on the bus.
 */
package group.taczexpands.dist

import net.minecraft.core.registries.Registries
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.MobCategory
import net.minecraft.world.item.CreativeModeTab
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.fml.DistExecutor
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegistryObject

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import thedarkcolour.kotlinforforge.KotlinModLoadingContext

// The mod's start: the host constructs it, and it creates the mod's parts.
@Mod(ExpandsMod.MOD_ID)
class ExpandsMod {
    init {
        val bus = KotlinModLoadingContext.get().getKEventBus()
        // The registers must be attached here, during construction, or the registry objects below
        // are never filled.
        ENTITY_TYPES.register(bus)
        CREATIVE_TABS.register(bus)
        TaczExpandsMod()
        NativeBridgeMod()
        // Forge needs the channel and its messages before any connection: create them at load
        PacketChannel.channel
        // The lambda runs only on the client dist, so client-only classes stay unloaded on a
        // dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT) { Runnable { TaczExpandsClient() } }
    }

    companion object {
        const val MOD_ID = "taczexpands"
        val logger: Logger = LoggerFactory.getLogger(MOD_ID)

        private val ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MOD_ID)
        private val CREATIVE_TABS = DeferredRegister.create(Registries.f_279569_, MOD_ID)

        /**
         * The entity type is built with ScriptedEntity's constructor and MISC category, and 0.5f,
         * 0.5f is passed to m_20699_.
         */
        val scripted_entity: RegistryObject<EntityType<ScriptedEntity>> = ENTITY_TYPES.register("scripted_entity") {
            EntityType.Builder.m_20704_(::ScriptedEntity, MobCategory.MISC).m_20699_(0.5f, 0.5f).m_20712_("scripted_entity")
        }
        /**
         * Both tabs take their title from a translation key under itemGroup.taczexpands., for
         * example itemGroup.taczexpands.extra_gun.
         */
        private val extraGunTab: RegistryObject<CreativeModeTab> = CREATIVE_TABS.register("extra_gun") {
            CreativeModeTab.m_257815_().m_257941_(Component.m_237115_("itemGroup.$MOD_ID.extra_gun")).m_257652_()
        }
        private val extraAttachmentTab: RegistryObject<CreativeModeTab> = CREATIVE_TABS.register("extra_attachment") {
            CreativeModeTab.m_257815_().m_257941_(Component.m_237115_("itemGroup.$MOD_ID.extra_attachment")).m_257652_()
        }

        fun getExtraGunTab(): RegistryObject<CreativeModeTab> = extraGunTab
        fun getExtraAttachmentTab(): RegistryObject<CreativeModeTab> = extraAttachmentTab
    }
}
