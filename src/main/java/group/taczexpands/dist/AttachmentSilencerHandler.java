/*
 * Forge listener, used as a single shared instance, that adjusts a gun's computed attachment
 * properties and registers a JSON reload listener on data reload. For a gun that passes the
 * helper's isFlagOne check and has a display config with ignoreSilencer set, it rewrites the
 * cached SILENCE pair. Any exception is printed and swallowed so the event still completes.
 */
package group.taczexpands.dist;

import com.tacz.guns.api.GunProperties;
import com.tacz.guns.api.event.common.AttachmentPropertyEvent;

import it.unimi.dsi.fastutil.Pair;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class AttachmentSilencerHandler {
   public static final AttachmentSilencerHandler INSTANCE;

   @SubscribeEvent
   public final void onAttachmentProperty(AttachmentPropertyEvent event) {
      try {
         ItemStack gunItem = event.getGunItem();
         if (GunTagHelper.INSTANCE.isFlagOne(gunItem)) {
            GunDisplayConfig ad = GunTagHelper.INSTANCE.findDeepGunProperty(gunItem);
            if (ad == null) {
               return;
            }

            if (ad.ignoreSilencer) {
               // Keeps the pair's first value and forces only its second value to false.
               Pair cache = (Pair)event.getCacheProperty().getCache(GunProperties.SILENCE);
               event.getCacheProperty().setCache(GunProperties.SILENCE, Pair.of(cache.first(), false));
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @SubscribeEvent
   public final void onAddReloadListener(AddReloadListenerEvent event) {
      // Runs on each data reload, so the listener's JSON is reloaded along with other server data.
      event.addListener((PreparableReloadListener)NamespacedJsonReloadListener.INSTANCE);
   }

   private AttachmentSilencerHandler() {
   }

   static {
      INSTANCE = new AttachmentSilencerHandler();
   }
}
