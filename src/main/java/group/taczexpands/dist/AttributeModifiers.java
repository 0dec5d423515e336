/*
 * Builds a fixed set of strings once, when the class first loads, from StringDecryptor.decrypt
 * calls. It exposes them through two getters. The first string is parsed as a UUID and paired with
 * Attributes.f_22279_ in a one-entry map, and the other 46 go into stringTable in order. All of
 * this happens in the static block, so the getters always return finished values.
 */
package group.taczexpands.dist;

import java.util.Map;
import java.util.UUID;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.jetbrains.annotations.NotNull;

public final class AttributeModifiers {
   /**
    * Scratch list of all 47 results; the static block copies slot 0 into the UUID map and slots 1
    * to 46 into stringTable.
    */
   private static String[] decodedStrings;
   @NotNull
   private static final String[] stringTable;
   @NotNull
   private static final Map<Attribute, UUID> modifierUuids;

   @NotNull
   public static final String[] getStringTable() {
      // Returns the shared array itself, not a copy, so a write to any element is seen by every
      // later caller.
      return stringTable;
   }

   @NotNull
   public static final Map<Attribute, UUID> getModifierUuids() {
      // Built by Kotlin mapOf from a single pair, so it holds exactly one key.
      return modifierUuids;
   }

   private static void initStrings() {
      // Each call fills one slot in call order, and the static block relies on that order: slot 0
      // must be UUID text, and slots 1 to 46 become stringTable positions 0 to 45.
      decodedStrings = new String[]{StringDecryptor.decrypt("", -478288426), StringDecryptor.decrypt("", 1318833547), StringDecryptor.decrypt("", -1131253774), StringDecryptor.decrypt("", 597063405), StringDecryptor.decrypt("", 1042852766), StringDecryptor.decrypt("", -1864751870), StringDecryptor.decrypt("", 432112923), StringDecryptor.decrypt("", 1009108452), StringDecryptor.decrypt("", 242865620), StringDecryptor.decrypt("", 960861442), StringDecryptor.decrypt("", -12637697), StringDecryptor.decrypt("", 1385267168), StringDecryptor.decrypt("", -1681036937), StringDecryptor.decrypt("", 1185859167), StringDecryptor.decrypt("", 1527274336), StringDecryptor.decrypt("", -257417109), StringDecryptor.decrypt("", -661667503), StringDecryptor.decrypt("", -536303), StringDecryptor.decrypt("", 2046012147), StringDecryptor.decrypt("", 1708796292), StringDecryptor.decrypt("", 111784072), StringDecryptor.decrypt("", 792538976), StringDecryptor.decrypt("", 1178537515), StringDecryptor.decrypt("", 1058751139), StringDecryptor.decrypt("", 1985133014), StringDecryptor.decrypt("", 1784430045), StringDecryptor.decrypt("", -1100898020), StringDecryptor.decrypt("", 132376844), StringDecryptor.decrypt("", -1696759345), StringDecryptor.decrypt("", -2028376621), StringDecryptor.decrypt("", 1280030770), StringDecryptor.decrypt("", 1415903628), StringDecryptor.decrypt("", -1950290469), StringDecryptor.decrypt("", -2082643638), StringDecryptor.decrypt("", 1113452379), StringDecryptor.decrypt("", -1455811024), StringDecryptor.decrypt("", -983537486), StringDecryptor.decrypt("", 1587719295), StringDecryptor.decrypt("", -56358999), StringDecryptor.decrypt("", 1829118328), StringDecryptor.decrypt("", 1341827638), StringDecryptor.decrypt("", -1042970897), StringDecryptor.decrypt("", -1945729867), StringDecryptor.decrypt("", 1711860395), StringDecryptor.decrypt("", -680753277), StringDecryptor.decrypt("", -1131618109), StringDecryptor.decrypt("", 1268272805)};
   }

   static {
      // Must come first, because both lines below read decodedStrings, which stays null until this
      // call; moving it down would throw NullPointerException during class loading.
      initStrings();
      // UUID.fromString throws IllegalArgumentException if slot 0 is not valid UUID text, which
      // would fail class initialisation.
      modifierUuids = MapsKt.mapOf(TuplesKt.to(Attributes.f_22279_, UUID.fromString(decodedStrings[0])));
      // the remaining 46 decoded strings, in order
      stringTable = new String[]{decodedStrings[1], decodedStrings[2], decodedStrings[3], decodedStrings[4], decodedStrings[5], decodedStrings[6], decodedStrings[7], decodedStrings[8], decodedStrings[9], decodedStrings[10], decodedStrings[11], decodedStrings[12], decodedStrings[13], decodedStrings[14], decodedStrings[15], decodedStrings[16], decodedStrings[17], decodedStrings[18], decodedStrings[19], decodedStrings[20], decodedStrings[21], decodedStrings[22], decodedStrings[23], decodedStrings[24], decodedStrings[25], decodedStrings[26], decodedStrings[27], decodedStrings[28], decodedStrings[29], decodedStrings[30], decodedStrings[31], decodedStrings[32], decodedStrings[33], decodedStrings[34], decodedStrings[35], decodedStrings[36], decodedStrings[37], decodedStrings[38], decodedStrings[39], decodedStrings[40], decodedStrings[41], decodedStrings[42], decodedStrings[43], decodedStrings[44], decodedStrings[45], decodedStrings[46]};
   }
}
