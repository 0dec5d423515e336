/*
 * Turns raw config entries into bindings that are already prepared against an event context,
 * either one at a time, for a whole list or for a whole map. Both collection forms send every
 * element through convertEntry with the same context. A null collection yields an empty result,
 * never null.
 */
package group.taczexpands.dist;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class EntryConverter {
   public static final Map<String, ExpressionBinding> convertMap(
         Map<String, ConfigEntry> entries, BulletEventContext ctx) {
      Map<String, ExpressionBinding> result;
      if (entries != null) {
         // The insertion-ordered map keeps the config's key order, and its capacity is sized from
         // the entry count so filling it causes no rehash.
         Map<String, ExpressionBinding> destination = new LinkedHashMap<>(
               MapsKt.mapCapacity(entries.size()));
         for (Map.Entry<String, ConfigEntry> entry : entries.entrySet()) {
            destination.put(entry.getKey(), convertEntry(entry.getValue(), ctx));
         }
         result = destination;
      } else {
         result = MapsKt.<String, ExpressionBinding>emptyMap();
      }
      return result;
   }

   public static final List<ExpressionBinding> convertList(
         List<ConfigEntry> entries, BulletEventContext ctx) {
      if (entries != null) {
         Collection<ExpressionBinding> destination = new ArrayList<>(
               CollectionsKt.collectionSizeOrDefault(entries, (5 >>> 3 | 0x5006105a) ^ 0x50061050));
         for (ConfigEntry item : entries) {
            destination.add(convertEntry(item, ctx));
         }
         return (List<ExpressionBinding>) destination;
      }

      return CollectionsKt.<ExpressionBinding>emptyList();
   }

   /**
    * The binding is built with null as its second argument and prepared with the context before it
    * is returned, so callers never get an unprepared binding.
    */
   public static final ExpressionBinding convertEntry(ConfigEntry configEntry, BulletEventContext ctx) {
      ExpressionBinding entry = new ExpressionBinding(configEntry, null);
      entry.prepare(ctx);
      return entry;
   }
}
