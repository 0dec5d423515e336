package group.taczexpands.dist;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;

/** Float EntityDataStore (NBT float tag), the factory behind ValueType.floatType. */
public final class FloatDataStore extends EntityDataStore<Float> {
   private final int typeId;

   public FloatDataStore(TypedDataStore owner, String id, Map<String, Float> defaultValues) {
      super(owner, id, defaultValues);
      // NBT float tag type
      this.typeId = 5;
   }

   @Override
   protected int getTagType() {
      return this.typeId;
   }

   @Override
   public void writeEntry(CompoundTag tag, String key, Float value) {
      tag.m_128350_(key, value);
   }

   @Override
   protected Float readEntry(CompoundTag tag, String key) {
      return tag.m_128457_(key);
   }

   @Override
   protected Float createDefault() {
      return 0.0F;
   }
}
