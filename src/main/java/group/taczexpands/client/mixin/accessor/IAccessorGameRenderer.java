package group.taczexpands.client.mixin.accessor;

import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(GameRenderer.class)
public interface IAccessorGameRenderer {

    /**
     * Reads whether the renderer draws the hand, so it can be put back after a pass without it.
     */
    @Accessor
    boolean getRenderHand();

}
