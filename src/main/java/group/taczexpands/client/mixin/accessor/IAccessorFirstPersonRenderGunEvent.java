package group.taczexpands.client.mixin.accessor;

import com.tacz.guns.client.event.FirstPersonRenderGunEvent;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = FirstPersonRenderGunEvent.class, remap = false)
public interface IAccessorFirstPersonRenderGunEvent {

    /**
     * Runs the gun mod's handling of a different item appearing in the same hotbar slot. The body
     * is replaced when the mixin is applied.
     */
    @Invoker("onItemChangedInSameSlot")
    static void taczexpands$onItemChangedInSameSlot(ItemStack stack) {
        throw new AssertionError();
    }

}
