/*
 * Accessor that sets a RenderTarget's stencilEnabled field directly; only the field value changes,
 * and no buffer is re-created by this call.
 */
package group.taczexpands.client.mixin.accessor;

import com.mojang.blaze3d.pipeline.RenderTarget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(RenderTarget.class)
public interface IAccessorRenderTarget {

    @Accessor
    void setStencilEnabled(boolean enable);

}
