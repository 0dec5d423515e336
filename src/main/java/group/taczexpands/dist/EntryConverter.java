package group.taczexpands.dist;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class EntryConverter {
   public static final Map<String, PreparedEntry> convertMap(
         Map<String, ConfigEntry> entries, BulletEventContext ctx) {
      Map<String, PreparedEntry> result;
      if (entries != null) {
         Map<String, PreparedEntry> destination = new LinkedHashMap<>(
               MapsKt.mapCapacity(entries.size()));
         for (Map.Entry<String, ConfigEntry> entry : entries.entrySet()) {
            destination.put(entry.getKey(), convertEntry(entry.getValue(), ctx));
         }
         result = destination;
      } else {
         result = MapsKt.<String, PreparedEntry>emptyMap();
      }
      return result;
   }

   public static final List<PreparedEntry> convertList(
         List<ConfigEntry> entries, BulletEventContext ctx) {
      if (entries != null) {
         Collection<PreparedEntry> destination = new ArrayList<>(
               CollectionsKt.collectionSizeOrDefault(entries, (5 >>> 3 | 0x5006105a) ^ 0x50061050));
         for (ConfigEntry item : entries) {
            destination.add(convertEntry(item, ctx));
         }
         return (List<PreparedEntry>) destination;
      }

      return CollectionsKt.<PreparedEntry>emptyList();
   }

   public static final PreparedEntry convertEntry(ConfigEntry configEntry, BulletEventContext ctx) {
      PreparedEntry entry = new PreparedEntry(configEntry, null, (0 & 0x25bdd6d3 | 0x79cf3c41) >>> 1 << 3 ^ 0xe73cf102, null);
      entry.prepare(ctx);
      return entry;
   }
}
