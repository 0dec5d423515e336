/*
 * Builds a GunContext for an item stack, or for an entity's main-hand stack, when TaCZ recognizes
 * it as a gun. It returns null otherwise, so callers must null-check the result.
 */
package group.taczexpands.dist;

import com.tacz.guns.api.item.IGun;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class GunInfoFactory {

    public static final GunContext fromStack(ItemStack $this$fromStack) {
        IGun iGun = IGun.getIGunOrNull($this$fromStack);

        return iGun == null
                ? null
                : new GunContext($this$fromStack, iGun);
    }

    public static final GunContext fromMainHand(LivingEntity $this$fromMainHand) {
        ItemStack mainHandStack = $this$fromMainHand.m_21205_();
        IGun iGun = IGun.getIGunOrNull(mainHandStack);
        return iGun == null
                ? null
                : new GunContext(mainHandStack, iGun);
    }
}
