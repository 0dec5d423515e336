package group.taczexpands.client.mixin;

import group.taczexpands.dist.CreativeFilters;

import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.world.item.CreativeModeTab;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * A tab selected in the creative screen: the pack filters follow the new tab (shown and applied on the gun mod's tabs, hidden on others).
 */
@Mixin(CreativeModeInventoryScreen.class)
public abstract class MixinCreativeModeInventoryScreen {

    @Inject(method = "m_98560_", at = @At("TAIL"))
    private void taczexpands$selectTab(CreativeModeTab tab, CallbackInfo ci) {
        CreativeFilters.INSTANCE.onTabSelected(tab, (CreativeModeInventoryScreen) (Object) this);
    }
}
