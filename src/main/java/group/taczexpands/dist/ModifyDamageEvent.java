/*
 * Forge bus event that carries an attacker, a target and a damage amount. All three fields are
 * final and set only in the constructor, so listeners can read them but cannot change them through
 * this class.
 */
package group.taczexpands.dist;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

import org.jetbrains.annotations.NotNull;

public final class ModifyDamageEvent extends Event {
   @NotNull
   private final LivingEntity attacker;
   @NotNull
   private final LivingEntity target;
   private final float damage;

   @NotNull
   public final LivingEntity getAttacker() {
      return this.attacker;
   }

   @NotNull
   public final LivingEntity getTarget() {
      return this.target;
   }

   public final float getDamage() {
      return this.damage;
   }

   public ModifyDamageEvent(@NotNull LivingEntity attacker, @NotNull LivingEntity target, float damage) {
      super();
      this.attacker = attacker;
      this.target = target;
      this.damage = damage;
   }
}
