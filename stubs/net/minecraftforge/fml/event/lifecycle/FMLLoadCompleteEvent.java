// Stand-in for Forge's FMLLoadCompleteEvent (not the real class): posted on a mod's bus for the end of mod loading.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.fml.ModContainer;

public class FMLLoadCompleteEvent extends ParallelDispatchEvent {
    public FMLLoadCompleteEvent(ModContainer container) {
        super(container);
    }
}
