package group.taczexpands.client.mixin.accessor;

import net.irisshaders.iris.apiimpl.IrisApiV0Impl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Two Iris calls made around rendering the level into an offscreen target (GunViewRenderer):
 * the first before the pass, the second after it.
 */
@Mixin(value = IrisApiV0Impl.class, remap = false)
public interface IAccessorIrisApiV0Impl {

    @Invoker
    void invokeFirst();

    @Invoker
    void invokeSecond();

}
