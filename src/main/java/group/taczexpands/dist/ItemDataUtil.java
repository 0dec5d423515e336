/*
 * Static entry points for typed values stored in item NBT. Each accessor forwards to an
 * NbtBackedValue or TagCachedProperty, working either on an ItemStack or directly on a
 * CompoundTag, so callers use the same helpers with either holder. convertTagToObject turns a tag
 * tree into plain Java objects and recurses into compounds and lists through toKeyValuePair and
 * convertListElement.
 */
package group.taczexpands.dist;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import net.minecraft.nbt.ByteArrayTag;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.EndTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.ShortTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public final class ItemDataUtil {
    public static final <T> T getStackValue(ItemStack itemStack, NbtBackedValue<T> property) {
        return property.getValue(itemStack);
    }

    /**
     * defaultValue is passed unchanged to getOrPutValue, and that method decides whether and when
     * the supplier is invoked.
     */
    public static final <T> T getOrComputeStackValue(ItemStack itemStack, NbtBackedValue<T> property, Function0<? extends T> defaultValue) {
        return property.getOrPutValue(itemStack, defaultValue);
    }

    public static final <T> void setStackValue(ItemStack itemStack, NbtBackedValue<T> property, T value) {
        property.setValue(itemStack, value);
    }

    public static final <T> boolean hasStackValue(ItemStack itemStack, NbtBackedValue<T> property) {
        return property.hasValue(itemStack);
    }

    public static final <T> T getFromStack(ItemStack itemStack, TagCachedProperty<T> property) {
        return property.getFromStack(itemStack);
    }

    public static final <T> void removeStackValue(ItemStack itemStack, NbtBackedValue<T> property) {
        property.removeValue(itemStack);
    }

    public static final <T> T getOrComputeTagValue(CompoundTag tag, NbtBackedValue<T> property, Function0<? extends T> defaultValue) {
        return property.getOrPutTag(tag, defaultValue);
    }

    /**
     * Unlike getStackValue, this works on a bare tag through readOrDefault.
     */
    public static final <T> T readTagData(CompoundTag tag, NbtBackedValue<T> property) {
        return property.readOrDefault(tag);
    }

    public static final <T> void writeValue(CompoundTag tag, NbtBackedValue<T> property, T value) {
        property.write(tag, value);
    }

    public static final <T> boolean hasTagValue(CompoundTag tag, NbtBackedValue<T> property) {
        return property.hasTag(tag);
    }

    public static final <T> T getFromTag(CompoundTag compoundTag, TagCachedProperty<T> property) {
        return property.getFromTag(compoundTag);
    }

    public static final <T> void removeTagValue(CompoundTag tag, NbtBackedValue<T> property) {
        property.removeTag(tag);
    }

    // Compounds become maps, lists become lists, other tags their plain values
    public static final Object convertTagToObject(Tag tag) {
        // The checks run from the numeric types through to the arrays. A compound becomes a map
        // through CollectionsKt.associate and a list becomes a list through CollectionsKt.map. An
        // EndTag yields null, and any other tag type is returned as the tag itself. Example: a
        // compound {a: 1b, b: [2, 3]} becomes a map from a to Byte 1 and from b to a list of
        // Integer 2 and 3.
        return tag instanceof ByteTag ? Byte.valueOf(((ByteTag) tag).m_7063_()) : tag instanceof ShortTag ? Short.valueOf(((ShortTag) tag).m_7053_()) : tag instanceof IntTag ? Integer.valueOf(((IntTag) tag).m_7047_()) : tag instanceof LongTag ? Long.valueOf(((LongTag) tag).m_7046_()) : tag instanceof FloatTag ? Float.valueOf(((FloatTag) tag).m_7057_()) : tag instanceof DoubleTag ? Double.valueOf(((DoubleTag) tag).m_7061_()) : tag instanceof StringTag ? ((StringTag) tag).m_7916_() : tag instanceof CompoundTag ? CollectionsKt.associate(((CompoundTag) tag).m_128431_(), key -> toKeyValuePair((CompoundTag) tag, key)) : tag instanceof ListTag ? CollectionsKt.map((ListTag) tag, ItemDataUtil::convertListElement) : tag instanceof ByteArrayTag ? ((ByteArrayTag) tag).m_128227_() : tag instanceof IntArrayTag ? ((IntArrayTag) tag).m_128648_() : tag instanceof LongArrayTag ? ((LongArrayTag) tag).m_128851_() : tag instanceof EndTag ? null : tag;
    }

    private static final Pair<String, Object> toKeyValuePair(CompoundTag compound, String key) {
        // A missing child gives a null value instead of dropping the key, so the map holds every
        // key the compound reports.
        Tag child = compound.m_128423_(key);
        Object value = child != null ? convertTagToObject(child) : null;
        return TuplesKt.to(key, value);
    }

    /**
     * Serves as the method reference target for lists, so each element goes through the same
     * conversion and nested compounds and lists recurse.
     */
    private static final Object convertListElement(Tag element) {
        return convertTagToObject(element);
    }
}
