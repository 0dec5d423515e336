// Stand-in for Forge's ModList (not the real class): the loaded mods; starts with "minecraft" and "forge", the host adds the rest.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.language.IModInfo;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    private ModList() {
        addMod(new ModContainer("minecraft", "1.20.1"));
        addMod(new ModContainer("forge", "47.2.0"));
    }

    public static ModList get() {
        return INSTANCE;
    }

    /** Stand-in setter: the host registers a loaded mod. */
    public void addMod(ModContainer container) {
        mods.put(container.getModId(), container);
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }

    /** null when the mod is not loaded or has no file. */
    public IModFileInfo getModFileById(String modId) {
        ModContainer c = mods.get(modId);
        if (c == null || c.getFilePath() == null) return null;
        return () -> c::getFilePath;
    }

    public List<IModInfo> getMods() {
        List<IModInfo> out = new ArrayList<>();
        for (ModContainer c : mods.values()) out.add(c.getModInfo());
        return out;
    }

    public int size() {
        return mods.size();
    }
}
