/*
 * Keeps one value of type T per entity in a map keyed by the string from entity.m_20149_(), and
 * converts that map to and from a CompoundTag. Subclasses supply the default value, the expected
 * NBT tag type, and how a single entry is read or written. setData and removeData call m_77762_ on
 * the shared TypedDataStore after each change, but loadFromTag fills the map without that call.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.Entity

abstract class EntityDataStore<T>(
    private val savedData: TypedDataStore,
    val dataKey: String,
    private val entityData: MutableMap<String, T>,
) {
    fun hasData(entity: Entity): Boolean = entityData.containsKey(entity.m_20149_())

    /**
     * Returns createDefault() when the entity has no entry, but does not store it, so hasData
     * stays false afterwards.
     */
    fun getData(entity: Entity): T = entityData[entity.m_20149_()] ?: createDefault()

    /**
     * Overwrites any earlier value and always returns true.
     */
    fun setData(entity: Entity, value: T): Boolean {
        entityData[entity.m_20149_()] = value
        savedData.m_77762_()
        return true
    }

    /**
     * Returns false and leaves savedData untouched when the entity has no entry.
     */
    fun removeData(entity: Entity): Boolean {
        return if (entityData.containsKey(entity.m_20149_())) {
            entityData.remove(entity.m_20149_())
            savedData.m_77762_()
            true
        } else false
    }

    protected abstract fun createDefault(): T
    protected abstract fun getTagType(): Int
    protected abstract fun readEntry(tag: CompoundTag, key: String): T
    protected abstract fun writeEntry(tag: CompoundTag, key: String, value: T)

    /**
     * Produces a tag holding dataKey plus a nested tag with one writeEntry result per entity,
     * stored under the two names from strings.
     */
    fun saveToTag(): CompoundTag {
        val tag = CompoundTag()
        val entries = CompoundTag()
        for ((entityId, value) in entityData) {
            writeEntry(entries, entityId, value)
        }
        tag.m_128359_(strings[0], dataKey)
        tag.m_128365_(strings[1], entries)
        return tag
    }

    companion object {
        private val strings = initStrings()
        private fun initStrings() = arrayOf(
            StringDecryptor.decrypt("", 1364321064),
            StringDecryptor.decrypt("", -52138454),
        )

        fun <T, S : EntityDataStore<T>> loadFromTag(
            savedData: TypedDataStore,
            tag: CompoundTag,
            function: (TypedDataStore, String, MutableMap<String, T>) -> S,
        ): S {
            val map = mutableMapOf<String, T>()
            // The factory receives the same map that the loop below fills, so the store sees every
            // entry added after it is built.
            val store = function(savedData, tag.m_128461_(keys[0]), map)
            val entries = tag.m_128469_(keys[1])
            // Keys whose tag type differs from store.getTagType() are skipped and never read.
            for (key in entries.m_128431_()) {
                // Entries are put into the map directly, without marking the saved data dirty
                if (entries.m_128425_(key, store.getTagType())) {
                    map[key] = store.readEntry(entries, key)
                }
            }
            return store
        }

        private val keys = initKeys()
        private fun initKeys() = arrayOf(
            StringDecryptor.decrypt("", 1553980223),
            StringDecryptor.decrypt("", 270826778),
        )
    }
}
