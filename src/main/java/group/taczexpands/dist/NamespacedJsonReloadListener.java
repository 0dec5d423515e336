/*
 * Loads one JSON file per resource namespace, found at DATA_PATH, as a map from ResourceLocation
 * to a list of strings, and serves merged lookups by key. m_5944_ runs in the prepare phase and
 * builds a namespace-to-map result without touching shared state. m_5787_ then replaces the static
 * loadedData wholesale, so lookups see either the previous reload or the new one, never a mix.
 * getEntries reads only loadedData, so it returns empty lists until the first apply.
 */
package group.taczexpands.dist;

import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.tacz.guns.resource.CommonAssetsManager;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;

public final class NamespacedJsonReloadListener extends SimplePreparableReloadListener<Map<String, Map<ResourceLocation, List<String>>>> {

   /**
    * Resolved from StringDecryptor in the static block and combined with each namespace to form
    * the lookup location.
    */
   private static final String DATA_PATH;

   public static final NamespacedJsonReloadListener INSTANCE;
   /**
    * Static and shared by all callers; only m_5787_ writes it, clearing it before refilling.
    */
   private static final HashMap<String, Map<ResourceLocation, List<String>>> loadedData;

   static {
      String dataPath = StringDecryptor.decrypt("", -415464173);
      INSTANCE = new NamespacedJsonReloadListener();
      DATA_PATH = dataPath;
      loadedData = Maps.newHashMap();
   }

   private NamespacedJsonReloadListener() {
      super();
   }

   @Override
   protected Map<String, Map<ResourceLocation, List<String>>> m_5944_(ResourceManager manager, ProfilerFiller profiler) {
      Map<String, Map<ResourceLocation, List<String>>> result = (Map)Maps.newHashMap();

      for (String namespace : manager.m_7187_()) {
         manager.m_213713_(new ResourceLocation(namespace, DATA_PATH)).ifPresent(res -> {
            try {
               BufferedReader reader = res.m_215508_();
               Throwable thrown = null;

               try {
                  int readMarker = (0x412c21c5 & 0x157b404c) >> 4 ^ 0x128004;
                  // A non-null previous value means the namespace was already loaded
                  if ((result.put(namespace, GsonHelper.m_13767_(CommonAssetsManager.GSON, reader, new TypeToken<Map<ResourceLocation, List<String>>>() {})) == null
                        ? (0 ^ 0x6cd136b ^ 0x687d292) >> 3 ^ 0x9583e
                        : (819899759 << 3 >> 2 ^ 0x687a815d | 0x20fd3f10) ^ 0xa9ffff93) == 0) {
                     int duplicateMarker = (1523840719 << 3 ^ 0x1be9313d) & 0x2516aa4c ^ 0x5168244;
                     String message = "Duplicate data file ignored with namespace " + namespace;
                     throw new IllegalStateException(message.toString());
                  }
               } catch (Throwable e) {
                  thrown = e;
                  throw e;
               } finally {
                  // Closes the reader even when parsing throws, passing along any thrown exception
                  // so a close failure does not hide it.
                  CloseableKt.closeFinally(reader, thrown);
               }
            } catch (Exception ignored) {
            }

         });
      }

      return result;
   }

   /**
    * Collects the list stored under key from every loaded namespace, flattens them into one list
    * and removes duplicates, keeping first occurrences in iteration order. For example, ["a","b"]
    * and ["b","c"] from two namespaces give [a, b, c]. The namespace order comes from a HashMap
    * and is not fixed. A key found in no namespace yields an empty list.
    */
   public final List<String> getEntries(ResourceLocation key) {
      Iterable values = (Iterable)loadedData.values();
      int flatMapMarker = (1131725384 >> 4 & 0x294879d | 0x37018) ^ 0x17741c;
      Iterable source = values;
      Collection destination = (Collection)(new ArrayList());
      int flatMapToMarker = ((0x14657b64 | 0x13a66cbe) ^ 0xf04ab17 | 0xddcb76) ^ 0x18ffdfff;
      Iterable elements = source;
      int loopMarker = (510851954 << 2 << 1 & 0x273a85a) >> 1 ^ 0x109c408;

      for (Object element : elements) {
         int elementMarker = 496474220 >>> 1 >> 1 >>> 1 << 3 ^ 0x1d979868;
         Map map = (Map) element;
         int lookupMarker = (0x379fcc91 & 0x8b25636) >>> 1 >> 3 ^ 0x92441;
         List list = (List)map.get(key);
         if (list != null) {
            List entries = list;
            int addMarker = 991660377 << 4 << 1 >> 1 >> 1 << 4 ^ 0x8dc4ac80;
            destination.add(entries);
         }
      }


      return CollectionsKt.distinct((Iterable)CollectionsKt.flatten((Iterable)destination));
   }

   @Override
   protected void m_5787_(Map<String, Map<ResourceLocation, List<String>>> data, ResourceManager resourceManager, ProfilerFiller profiler) {
      // Clearing first means a namespace that vanished since the last reload leaves no stale
      // entries.
      loadedData.clear();
      loadedData.putAll(data);
   }
}
