// Stand-in for Forge's FMLCommonSetupEvent (not the real class): posted on a mod's bus for common setup, on every dist.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.fml.ModContainer;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
    public FMLCommonSetupEvent(ModContainer container) {
        super(container);
    }
}
