/*
 * Stores the String values of an EntityDataStore in a CompoundTag under a key, writing with
 * m_128359_ and reading with m_128461_. The default for a missing value is names[0], which the
 * static initializer fills before any instance can exist.
 */
package group.taczexpands.dist;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;

public final class StringEntry extends EntityDataStore<String> {
   private static String[] names;
   private final int typeId;

   public StringEntry(TypedDataStore owner, String id, Map<String, String> defaultValues) {
      super(owner, id, defaultValues);
      // NBT string tag type
      this.typeId = 8;
   }

   @Override
   protected int getTagType() {
      return this.typeId;
   }

   protected void putString(CompoundTag tag, String key, String value) {
      tag.m_128359_(key, value);
   }

   @Override
   public void writeEntry(CompoundTag tag, String key, String value) {
      this.putString(tag, key, value);
   }

   @Override
   protected String readEntry(CompoundTag tag, String key) {
      return tag.m_128461_(key);
   }

   @Override
   protected String createDefault() {
      // All entries share this one default string.
      return names[0];
   }

   private static void initNames() {
      names = new String[]{StringDecryptor.decrypt("", 1585058456)};
   }

   static {
      initNames();
   }
}
