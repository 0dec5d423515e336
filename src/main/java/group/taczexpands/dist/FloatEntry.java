/*
 * Keeps a float value per name inside a CompoundTag for the EntityDataStore base, with 0.0F as the
 * default and every write routed through putFloat.
 */
package group.taczexpands.dist;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FloatEntry extends EntityDataStore<Float> {
   @Override
   protected int getTagType() {
      // Type id 5 is the NBT float tag, matching the float values this store reads and writes.
      return 5;
   }

   @Override
   @NotNull
   protected Float createDefault() {
      return 0.0F;
   }

   @Override
   @Nullable
   protected Float readEntry(@NotNull CompoundTag tag, @NotNull String name) {
      return tag.m_128457_(name);
   }

   @Override
   public void writeEntry(@NotNull CompoundTag tag, @NotNull String name, @NotNull Float value) {
      this.putFloat(tag, name, ((Number)value).floatValue());
   }

   protected void putFloat(@NotNull CompoundTag tag, @NotNull String name, float value) {
      tag.m_128350_(name, value);
   }

   public FloatEntry(@NotNull TypedDataStore registry, @NotNull String tagKey, @NotNull Map<String, Float> defaultValue) {
      super(registry, tagKey, defaultValue);
   }
}
