package group.taczexpands.dist;

import kotlin.jvm.functions.Function0;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public abstract non-sealed class TagCachedProperty extends NbtBackedValue {
   public final Object getFromStack(ItemStack stack) {
      CompoundTag tag = stack.m_41784_();
      return this.getFromTag(tag);
   }

   public final Object getFromTag(CompoundTag tag) {
      // store the default first so the read always finds a value
      if (!this.hasTag(tag)) {
         this.write(tag, this.getDefaultSupplier().invoke());
      }

      return this.read(tag);
   }

   public TagCachedProperty(String name, Function0 defaultSupplier) {
      super(name, defaultSupplier, null);
   }
}
