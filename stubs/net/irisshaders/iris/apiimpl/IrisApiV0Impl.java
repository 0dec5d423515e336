// Stand-in for Iris's IrisApiV0Impl (not the real class): no shader pack unless a host turns one on.
// It implements the mod's invoker interface as its mixin would; the two invoked calls do nothing here.
package net.irisshaders.iris.apiimpl;

import group.taczexpands.client.mixin.accessor.IAccessorIrisApiV0Impl;
import net.irisshaders.iris.api.v0.IrisApi;

public class IrisApiV0Impl implements IrisApi, IAccessorIrisApiV0Impl {
    public static final IrisApiV0Impl INSTANCE = new IrisApiV0Impl();
    private boolean shaderPackInUse;
    private boolean renderingShadowPass;

    @Override
    public boolean isShaderPackInUse() { return shaderPackInUse; }

    public void setShaderPackInUse(boolean inUse) { this.shaderPackInUse = inUse; }

    @Override
    public boolean isRenderingShadowPass() { return renderingShadowPass; }

    public void setRenderingShadowPass(boolean shadowPass) { this.renderingShadowPass = shadowPass; }

    @Override
    public void invokeFirst() { }

    @Override
    public void invokeSecond() { }
}
