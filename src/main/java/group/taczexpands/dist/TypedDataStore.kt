/*
 * Keeps saved data as EntityDataStore entries, grouped first by ValueType and then by a string
 * key. forCurrentServer gets the instance through the current server, building it with loadFromTag
 * or createEmpty. Callers change entries through the typed methods, and each change calls
 * m_77762_. m_7176_ writes one list per type under that type's name.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.Tag
import net.minecraft.world.level.saveddata.SavedData
import net.minecraftforge.server.ServerLifecycleHooks

class TypedDataStore : SavedData() {
	companion object {
		private val dataKeys: Array<String> = arrayOf(StringDecryptor.decrypt(
			"",
			250553808
		))

		/**
		 * Only the types listed here are read back, so a saved list under any other type name is
		 * skipped on load.
		 */
		private val loaders: Map<ValueType<*, *>, (TypedDataStore, CompoundTag) -> EntityDataStore<*>> = mapOf(
			ValueType.floatType to { store, tag ->
				EntityDataStore.loadFromTag(store, tag, ValueType.floatType.factory)
			},
			ValueType.stringType to { store, tag ->
				EntityDataStore.loadFromTag(store, tag, ValueType.stringType.factory)
			},
			ValueType.compoundType to { store, tag ->
				EntityDataStore.loadFromTag(store, tag, ValueType.compoundType.factory)
			}
		)

		private fun loadFromTag(tag: CompoundTag): TypedDataStore {
			val store = TypedDataStore()

			for ((key, value) in loaders) {
				if (!tag.m_128441_(key.name)) {
					continue
				}

				val tag = tag.m_128437_(key.name, Tag.TAG_COMPOUND.toInt())

				// Entries are keyed again by their own dataKey, so if two saved entries share a
				// key, the later one wins.
				store.dataByType[key] = tag.filterIsInstance<CompoundTag>().map { value(store, it) }
					.associateBy { it.dataKey }
					.toMutableMap()
			}

			return store
		}

		private fun createEmpty(): TypedDataStore = TypedDataStore()

		fun forCurrentServer(): TypedDataStore {
			return ServerLifecycleHooks.getCurrentServer().m_129783_()
				.m_8895_()
				.m_164861_(::loadFromTag, ::createEmpty, dataKeys[0])
		}
	}

	private val dataByType = mutableMapOf<ValueType<*, *>, MutableMap<String, EntityDataStore<*>>>()

	fun <T, S: EntityDataStore<T>> removeEntry(type: ValueType<T, S>, key: String): Boolean {
		if (!hasEntry(type, key)) {
			return false
		}

		entriesOf(type).remove(key)
		m_77762_()
		return true
	}

	/**
	 * Returns null instead of overwriting when the key already exists.
	 */
	fun <T, S: EntityDataStore<T>> createEntry(type: ValueType<T, S>, key: String): S? {
		if (hasEntry(type, key)) {
			return null
		}

		return type.factory(this, key, mutableMapOf<String, T>()).also {
			entriesOf(type)[key] = it
			m_77762_()
		}
	}

	fun <T, S: EntityDataStore<T>> getOrCreateEntry(type: ValueType<T, S>, key: String): S {
		// The !! cannot fail, because createEntry returns null only when getEntry would have found
		// the entry.
		return (getEntry(type, key) ?: createEntry(type, key))!!
	}

	fun <T, S: EntityDataStore<T>> getEntry(type: ValueType<T, S>, key: String): S? {
		return entriesOf(type)[key]
	}

	/**
	 * Adds an empty map for a type it has not seen, so even a plain lookup adds to dataByType. The
	 * cast is unchecked and assumes each map holds only its own S.
	 */
	fun <T, S: EntityDataStore<T>> entriesOf(type: ValueType<T, S>): MutableMap<String, S> {
		return dataByType.getOrPut(type, {
			mutableMapOf()
		}) as MutableMap<String, S>
	}

	fun <T, S: EntityDataStore<T>> hasEntry(type: ValueType<T, S>, key: String): Boolean {
		return entriesOf(type).containsKey(key)
	}

	override fun m_7176_(tag: CompoundTag): CompoundTag {
		// A type that has no entries still writes an empty list.
		for ((type, stores) in dataByType) {
			val list = ListTag()

			for (store in stores.values) {
				list.add(store.saveToTag())
			}

			tag.m_128365_(type.name, list)
		}

		return tag
	}
}
