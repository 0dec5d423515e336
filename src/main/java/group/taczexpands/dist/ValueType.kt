/*
 * Pairs a name with a factory that builds a value object from a store, a key and a value map. The
 * private constructor leaves the three companion instances as the only ones, each taking its name
 * from lookupNames.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag

/**
 * GunModification 值类型定义：名称与由 (存储, 键, 值映射) 构造对应值对象的工厂。
 */
class ValueType<T, R> private constructor(
    val name: String,
    val factory: (TypedDataStore, String, MutableMap<String, T>) -> R
) {
    companion object {
        /**
         * Holds the names by position: index 0 is floatType, 1 is stringType, 2 is compoundType.
         */
        private val lookupNames: Array<String>
        /**
         * This block must stay above the three properties, because companion initializers run in
         * text order and those properties read lookupNames.
         */
        init {
            lookupNames = arrayOf(
                StringDecryptor.decrypt("", 1756907743),
                StringDecryptor.decrypt("", -1763908294),
                StringDecryptor.decrypt("", -1148923077)
            )
        }

        /** Float 值，由 FloatEntry 构造 */
        val floatType: ValueType<kotlin.Float, FloatEntry> = ValueType<kotlin.Float, FloatEntry>(
            lookupNames[0],
            ::FloatEntry
        )

        /** String 值，由 StringEntry 构造 */
        val stringType: ValueType<String, StringEntry> = ValueType<String, StringEntry>(
            lookupNames[1],
            ::StringEntry
        )

        /** CompoundTag 值，由 DataStorage 构造 */
        val compoundType: ValueType<CompoundTag, DataStorage> = ValueType<CompoundTag, DataStorage>(
            lookupNames[2],
            ::DataStorage
        )
    }
}
