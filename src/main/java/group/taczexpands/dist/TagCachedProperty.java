/*
 * Base for a named value kept in an item's NBT with a default supplier; reading first writes the
 * default when the entry is missing, so a read can change the tag.
 */
package group.taczexpands.dist;

import kotlin.jvm.functions.Function0;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public abstract class TagCachedProperty<T> extends NbtBackedValue<T> {
   public final T getFromStack(ItemStack stack) {
      // The stack's tag is created if absent, so even a first read adds NBT to the stack.
      CompoundTag tag = stack.m_41784_();
      return this.getFromTag(tag);
   }

   public final T getFromTag(CompoundTag tag) {
      // store the default first so the read always finds a value
      if (!this.hasTag(tag)) {
         this.write(tag, this.getDefaultSupplier().invoke());
      }

      return this.read(tag);
   }

   public TagCachedProperty(String name, Function0<? extends T> defaultSupplier) {
      super(name, defaultSupplier);
   }
}
