package group.taczexpands.client.mixin.accessor;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(KeyMapping.class)
public interface IAccessorKeyMapping {

    /**
     * Calls the mapping's own release, which lets go of the key without a key event.
     */
    @Invoker("release")
    void release();

}
