/*
 * Supplies the hooks EntityDataStore needs for CompoundTag values: the tag type id, writing a
 * compound under a key with m_128365_, reading it back with m_128469_, and an empty compound as
 * default.
 */
package group.taczexpands.dist;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;

/** CompoundTag EntityDataStore (NBT compound tag), the factory behind ValueType.compoundType (PlayerDataSync). */
public final class DataStorage extends EntityDataStore<CompoundTag> {
   private final int typeId;

   public DataStorage(TypedDataStore owner, String id, Map<String, CompoundTag> defaultValues) {
      super(owner, id, defaultValues);
      // NBT compound tag type
      this.typeId = 10;
   }

   @Override
   protected int getTagType() {
      return this.typeId;
   }

   @Override
   public void writeEntry(CompoundTag tag, String key, CompoundTag value) {
      tag.m_128365_(key, value);
   }

   @Override
   protected CompoundTag readEntry(CompoundTag tag, String key) {
      return tag.m_128469_(key);
   }

   @Override
   protected CompoundTag createDefault() {
      // Each call returns a new tag, so no two defaults share one instance.
      return new CompoundTag();
   }
}
