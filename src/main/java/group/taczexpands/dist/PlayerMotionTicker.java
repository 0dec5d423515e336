/*
 * Drives per-player motion handlers on the server: at the end of each player tick it looks up the
 * ServerPlayer's PlayerMotionHandler in playerStates and calls its tick. getPlayerStates hands the
 * map out live. Because the map is weak-keyed, an entry goes once its ServerPlayer is no longer
 * otherwise reachable. getLookVector turns a yaw and pitch in degrees into a direction.
 */
package group.taczexpands.dist;

import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.jetbrains.annotations.NotNull;

public final class PlayerMotionTicker {
   @NotNull
   public static final PlayerMotionTicker INSTANCE;
   // handlers are dropped once their tick reports they are finished
   @NotNull
   private static final WeakHashMap<ServerPlayer, PlayerMotionHandler> playerStates;

   @NotNull
   public final Vec3 getLookVector(float yaw, float pitch) {
      // Converts degrees to radians, and negates pitch so a negative pitch points up. For yaw 0
      // and pitch 0 the result is (0, 0, 1); for yaw 90 it is about (-1, 0, 0); for pitch -90 it
      // is (0, 1, 0).
      float yawRad = yaw * 0.017453292F;
      float pitchRad = -pitch * 0.017453292F;
      float cosPitch = (float)Math.cos((double)pitchRad);
      return (new Vec3(-Math.sin((double)yawRad) * (double)cosPitch, Math.sin((double)pitchRad), Math.cos((double)yawRad) * (double)cosPitch)).m_82541_();
   }

   @SubscribeEvent
   public final void onPlayerTick(@NotNull TickEvent.PlayerTickEvent event) {
      // Only the END phase on a level whose f_46443_ is false is handled; other calls do nothing.
      if (event.phase == TickEvent.Phase.END && !event.player.m_9236_().f_46443_) {
         Player player = event.player;
         ServerPlayer castPlayer;
         if (player instanceof ServerPlayer) {
            castPlayer = (ServerPlayer)player;
         } else {
            castPlayer = null;
         }

         ServerPlayer serverPlayer;
         if (castPlayer == null) {
            return;
         } else {
            serverPlayer = castPlayer;
            PlayerMotionHandler tracker = playerStates.get(serverPlayer);
            if (tracker == null) {
               return;
            } else {
               if (!tracker.tick()) {
                  playerStates.remove(serverPlayer);
               }

            }
         }
      }
   }

   @NotNull
   public final WeakHashMap<ServerPlayer, PlayerMotionHandler> getPlayerStates() {
      return playerStates;
   }

   private PlayerMotionTicker() {
   }

   static {
      PlayerMotionTicker instance = new PlayerMotionTicker();
      INSTANCE = instance;
      playerStates = new WeakHashMap<>();
   }
}
