/*
 * Drives a forced movement of a server player one tick at a time. A caller builds it with a
 * direction, a starting speed and a decay factor, then calls tick each game tick until it returns
 * false. Each active tick passes direction times speed to m_20256_ and sends the same vector in a
 * SET_VELOCITY ImpulsePacket. It then damages nearby living entities, checks for a collision and
 * shrinks speed by the decay factor. The mode chooses how motion is applied and whether collisions
 * end it, and stopMotion undoes the NO_CLIP state.
 */
package group.taczexpands.dist;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class PlayerMotionHandler {
   private final ServerPlayer player;
   private final MotionSettings.Mode mode;
   private final Vec3 velocity;
   private double speed;
   private final double decayFactor;
   private final boolean fallingAllowed;
   private final ResourceLocation location;
   private final float areaDamage;
   private final float damage;
   private final ResourceKey<DamageType> damageTypeKey;

   public PlayerMotionHandler(ServerPlayer player, MotionSettings.Mode mode, Vec3 velocity, double initialSpeed, double decayFactor, boolean fallingAllowed, ResourceLocation damageType, float areaDamage, float damage) {
      this.player = player;
      this.mode = mode;
      this.velocity = velocity;
      this.speed = initialSpeed;
      this.decayFactor = decayFactor;
      this.fallingAllowed = fallingAllowed;
      this.location = damageType;
      this.areaDamage = areaDamage;
      this.damage = damage;
      // The key is built once from the damage-type id, and both damage paths look it up in the
      // level's registry each time they deal damage.
      this.damageTypeKey = ResourceKey.m_135785_(Registries.f_268580_, this.location);
   }

   private final void applyDamage() {
      // The player is both the damaged entity and the source entity; this runs when a mode other
      // than NO_CLIP stops on a collision.
      Holder.Reference<DamageType> reference = this.player.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_203636_(this.damageTypeKey).get();
      DamageSource damageSource = new DamageSource((Holder)reference, (Entity)this.player);
      this.player.m_6469_(damageSource, this.damage);
   }

   private final void applyMotion() {
      // Speed scales the stored vector, which is not normalised here: velocity (1, 0, 0.5) at
      // speed 0.4 gives (0.4, 0, 0.2).
      Vec3 motion = this.velocity.m_82490_(this.speed);
      switch(this.mode) {
         case NO_CLIP:
            // f_19794_ stays true until stopMotion clears it, so it holds across every tick of a
            // NO_CLIP run.
            this.player.f_19794_ = true;
            this.player.m_20256_(motion);
            PacketSender.INSTANCE.sendToPlayer(
               new ImpulsePacket(
                  ImpulsePacket.Action.SET_VELOCITY,
                  0,
                  0.0F,
                  0.0F,
                  null,
                  motion
               ),
               this.player
            );
            break;
         case STEP_UP:
            // Checks the block one step from m_20183_ in the m_6350_ direction; when it fails
            // m_60796_, plain motion applies.
            BlockPos featureBlockPos = this.player.m_20183_().m_121945_(this.player.m_6350_());
            if (!this.player.m_9236_().m_8055_(featureBlockPos).m_60796_((BlockGetter)this.player.m_9236_(), featureBlockPos)) {
               this.player.m_20256_(motion);
               PacketSender.INSTANCE.sendToPlayer(
                  new ImpulsePacket(
                     ImpulsePacket.Action.SET_VELOCITY,
                     0,
                     0.0F,
                     0.0F,
                     null,
                     motion
                  ),
                  this.player
               );
               break;
            }

            // Obstacle ahead: lift the player over it unless the block above it blocks too
            if (!this.player.m_9236_().m_8055_(featureBlockPos.m_7494_()).m_60804_((BlockGetter)this.player.m_9236_(), featureBlockPos.m_7494_())) {
               // Horizontal motion is kept and the vertical part becomes 0.42, so (0.8, -0.1, 0.3)
               // turns into (0.8, 0.42, 0.3). If the block above also blocks, neither branch runs
               // and nothing is set or sent this tick.
               this.player
                  .m_20256_(
                     new Vec3(
                        motion.f_82479_,
                        0.42,
                        motion.f_82481_
                     )
                  );
               PacketSender.INSTANCE.sendToPlayer(
                  new ImpulsePacket(
                     ImpulsePacket.Action.SET_VELOCITY,
                     0,
                     0.0F,
                     0.0F,
                     null,
                     new Vec3(
                        motion.f_82479_,
                        0.42,
                        motion.f_82481_
                     )
                  ),
                  this.player
               );
               break;
            }
            break;
         default:
            this.player.m_20256_(motion);
            PacketSender.INSTANCE.sendToPlayer(
               new ImpulsePacket(
                  ImpulsePacket.Action.SET_VELOCITY,
                  0,
                  0.0F,
                  0.0F,
                  null,
                  motion
               ),
               this.player
            );
      }

      // This runs after every mode, so f_19864_ is set even on a tick that set no velocity.
      if (!this.fallingAllowed) {
         this.player.f_19864_ = true;
      }
   }

   private final void damageNearbyEntities() {
      Level level = this.player.m_9236_();
      Entity entity = (Entity)this.player;
      AABB aabb = this.player.m_20191_();
      double d = 0.5;
      // Only LivingEntity instances pass the filter; the search box is the player's m_20191_
      // passed through m_82400_ with 0.5.
      List<Entity> affectedEntities = level.m_6249_(entity, aabb.m_82400_(d), PlayerMotionHandler::isLivingEntity);
      // The registry lookup is skipped when nothing is nearby; otherwise each entity takes
      // areaDamage from one shared source that names the player.
      if (!affectedEntities.isEmpty()) {
         Holder.Reference<DamageType> reference = this.player.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_203636_(this.damageTypeKey).get();
         DamageSource damageSource = new DamageSource((Holder)reference, (Entity)this.player);
         for (Entity it : affectedEntities) {
            it.m_6469_(damageSource, this.areaDamage);
         }
      }
   }

   // Returns true while the motion should continue
   public final boolean tick() {
      // A speed below 0.1 ends the run before any motion. With speed 1.0 and decay 0.5, motion
      // applies at 1.0, 0.5, 0.25 and 0.125, and the fifth call sees 0.0625 and stops. A decay
      // factor of 1 or more never lowers speed, so only death or a collision ends the run.
      if (this.speed < 0.1 || !this.player.m_6084_()) {
         this.stopMotion();
         return false;
      } else {
         this.applyMotion();
         this.damageNearbyEntities();
         if (this.shouldStopMotion()) {
            this.stopMotion();
            return false;
         } else {
            this.speed *= this.decayFactor;
            return true;
         }
      }
   }

   private final boolean shouldStopMotion() {
      // NO_CLIP runs never stop on a collision; other modes damage the player and stop as soon as
      // f_19862_ or f_185931_ is set.
      if (this.mode == MotionSettings.Mode.NO_CLIP) {
         return false;
      } else if (!this.player.f_19862_ && !this.player.f_185931_) {
         return false;
      } else {
         this.applyDamage();
         return true;
      }
   }

   private final void stopMotion() {
      // Only NO_CLIP needs undoing: this clears f_19794_ and sets and sends Vec3.f_82478_. Other
      // modes keep whatever velocity the last tick left.
      if (this.mode == MotionSettings.Mode.NO_CLIP) {
         this.player.f_19794_ = false;
         this.player.m_20256_(Vec3.f_82478_);
         PacketSender.INSTANCE.sendToPlayer(
            new ImpulsePacket(
               ImpulsePacket.Action.SET_VELOCITY,
               0,
               0.0F,
               0.0F,
               null,
               Vec3.f_82478_
            ),
            this.player
         );
      }
   }

   public final ServerPlayer getPlayer() {
      return this.player;
   }

   public final MotionSettings.Mode getMode() {
      return this.mode;
   }

   public final Vec3 getVelocity() {
      return this.velocity;
   }

   public final double getSpeed() {
      return this.speed;
   }

   public final void setSpeed(double speed) {
      this.speed = speed;
   }

   public final double getDecayFactor() {
      return this.decayFactor;
   }

   public final boolean isFallingAllowed() {
      return this.fallingAllowed;
   }

   public final ResourceLocation getLocation() {
      return this.location;
   }

   public final float getAreaDamage() {
      return this.areaDamage;
   }

   public final float getDamage() {
      return this.damage;
   }

   private static final boolean isLivingEntity(Entity it) {
      return it instanceof LivingEntity;
   }
}
