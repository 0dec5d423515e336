/*
 * Counts gun wear upward in the stack's tag and compares it against the configured durability
 * limit. addWear raises the count when a limit is configured. hasDurabilityLeft reports whether
 * the count is still below the limit. onPlayerTick checks the main-hand gun, and once it is worn
 * out and removeOnDamaged is set, schedules consumeGunItem after removeDelay ticks.
 */
package group.taczexpands.dist;

import group.taczexpands.common.accessor.IAccessorGunData;

import kotlin.Unit;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class GunWearHandler {
   public static final GunWearHandler INSTANCE;

   /**
    * With no extra config or a durability of zero or less, a gun never wears out. With durability
    * 100, a stored wear of 99 returns true and 100 returns false.
    */
   public final boolean hasDurabilityLeft(ItemStack gun) {
      GunOptionsConfig extra = IAccessorGunData.getGunExtraFromStack(gun);
      if (extra == null) {
         return true;
      } else if (extra.durability <= 0) {
         return true;
      } else if (GunTagHelper.INSTANCE.getIntValue(gun) < extra.durability) {
         return true;
      } else {
         return false;
      }
   }

   public final void onPlayerTick(ServerPlayer player) {
      GunContext gun = GunInfoFactory.fromMainHand((LivingEntity)player);
      if (gun != null && !this.hasDurabilityLeft(gun.getGunItemStack())) {
         GunOptionsConfig options = gun.getGunDataAccessor();
         if (options != null && options.removeOnDamaged) {
            GunOptionsConfig delayOptions = gun.getGunDataAccessor();
            // The callback receives the scheduler's ActionContext, and consumeGunItem ignores it.
            GunTargetFilters.scheduleCallback(delayOptions != null ? delayOptions.removeDelay : 0, data -> consumeGunItem(gun, (ActionContext)data));
         }
      }

   }

   private static Unit consumeGunItem(GunContext gun, ActionContext data) {
      ItemStack gunStack = gun.getGunItemStack();
      // The expression evaluates to 1, so the stack shrinks by one item.
      gunStack.m_41774_(0 >> 2 << 1 >> 2 ^ 1);
      return Unit.INSTANCE;
   }

   public final void addWear(ItemStack gunItem, int amount) {
      GunContext gun = GunInfoFactory.fromStack(gunItem);
      if (gun == null) {
         return;
      }

      GunOptionsConfig options = gun.getGunDataAccessor();
      // Without config or a positive durability, no wear is recorded at all.
      if ((options != null ? options.durability : 0) <= 0) {
         return;
      }

      // For example, a stored wear of 40 plus an amount of 3 is stored as 43.
      int currentDurability = GunTagHelper.INSTANCE.getIntValue(gunItem);
      int newDurability = currentDurability + amount;
      GunTagHelper.INSTANCE.setOptionalInt(gunItem, newDurability);
   }

   private GunWearHandler() {
   }

   static {
      INSTANCE = new GunWearHandler();
   }
}
