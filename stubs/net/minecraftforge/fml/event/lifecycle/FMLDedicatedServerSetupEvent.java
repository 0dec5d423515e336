// Stand-in for Forge's FMLDedicatedServerSetupEvent (not the real class): posted on a mod's bus for dedicated server setup.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.fml.ModContainer;

public class FMLDedicatedServerSetupEvent extends ParallelDispatchEvent {
    public FMLDedicatedServerSetupEvent(ModContainer container) {
        super(container);
    }
}
