// Stand-in for Minecraft's Screenshot (not the real class): there are no pixels to save; reports that to the callback.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import java.io.File;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;

public class Screenshot {
    /** Number of grab calls made (nothing is written). */
    public static int grabCount;

    /** grab */
    public static void m_92289_(File gameDirectory, RenderTarget target, Consumer<Component> messageConsumer) {
        grabCount++;
        messageConsumer.accept(Component.m_237113_("Screenshot not saved: the stand-in renderer has no pixels ("
                + target.f_83915_ + "x" + target.f_83916_ + ")"));
    }
}
