package group.taczexpands.client.mixin.accessor;

import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.world.item.CreativeModeTab;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(CreativeModeInventoryScreen.class)
public interface IAccessorCreativeModeInventoryScreen {

    /**
     * Reads the screen's static selected tab. The body is replaced when the mixin is applied; without mixins it reads the stand-in's field.
     */
    @Accessor("selectedTab")
    static CreativeModeTab getSelectedTab() {
        return CreativeModeInventoryScreen.f_98507_;
    }

}
