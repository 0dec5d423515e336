// Stand-in for Minecraft's DimensionDataStorage (not the real class): saved data by name, kept as CompoundTags in memory
// and, where there is a data folder, in <name>.dat files there (Java serialization in place of NBT's binary form).
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> stored = new HashMap<>();
    private final java.io.File dataFolder;

    public DimensionDataStorage() { this(null); }
    public DimensionDataStorage(java.io.File dataFolder) { this.dataFolder = dataFolder; }

    public java.io.File getDataFolder() { return dataFolder; }

    /** computeIfAbsent(load, create, name) */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        T data = m_164858_(load, name);
        if (data == null) {
            data = create.get();
            m_164855_(name, data);
        }
        return data;
    }

    /** get(load, name): the cached data, else loaded from the stored tag, else null */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> load, String name) {
        SavedData data = cache.get(name);
        if (data == null && !stored.containsKey(name)) read(name);
        if (data == null && stored.containsKey(name)) {
            data = load.apply(stored.get(name).m_128469_("data"));
            cache.put(name, data);
        }
        return (T) data;
    }

    /** set */
    public void m_164855_(String name, SavedData data) { cache.put(name, data); }

    /** save: writes every dirty data to its stored tag */
    public void m_78151_() {
        cache.forEach((name, data) -> {
            if (data.m_77764_()) {
                CompoundTag root = new CompoundTag();
                root.m_128365_("data", data.m_7176_(new CompoundTag()));
                stored.put(name, root);
                write(name, root);
                data.m_77760_(false);
            }
        });
    }

    private java.io.File file(String name) { return new java.io.File(dataFolder, name + ".dat"); }

    private void write(String name, CompoundTag root) {
        if (dataFolder == null) return;
        dataFolder.mkdirs();
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.io.FileOutputStream(file(name)))) {
            out.writeObject(root);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private void read(String name) {
        if (dataFolder == null || !file(name).isFile()) return;
        try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.FileInputStream(file(name)))) {
            stored.put(name, (CompoundTag) in.readObject());
        } catch (java.io.IOException | ClassNotFoundException e) {
            throw new IllegalStateException("cannot read saved data " + name, e);
        }
    }

    /** The stored tag of a name (what a file would hold), or null. */
    public CompoundTag getStored(String name) { return stored.get(name); }
}
