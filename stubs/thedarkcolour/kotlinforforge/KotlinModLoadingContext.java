// Stand-in for KotlinForForge's KotlinModLoadingContext (not the real class): gives the event bus of the mod being loaded.
package thedarkcolour.kotlinforforge;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

public class KotlinModLoadingContext {
    private static final KotlinModLoadingContext INSTANCE = new KotlinModLoadingContext();

    private KotlinModLoadingContext() {
    }

    public static KotlinModLoadingContext get() {
        return INSTANCE;
    }

    /** The active mod container's bus (the same bus as Mod.EventBusSubscriber.Bus.MOD). */
    public IEventBus getKEventBus() {
        return ModLoadingContext.get().getActiveContainer().getEventBus();
    }
}
