package group.taczexpands.client.mixin.accessor;

import com.tacz.guns.client.animation.statemachine.GunAnimationStateContext;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = GunAnimationStateContext.class, remap = false)
public interface IAccessorAnimationStateContext {

    /**
     * The animation tracks handed out for packet-driven animations, by the packet's track index.
     */
    @Accessor
    List<Integer> getTrackSlots();

}
