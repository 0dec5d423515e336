// Stand-in for Forge's ConfigTracker (not the real class): every ModConfig by type and by file name; loadConfigs reads a type's files.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    private final ConcurrentHashMap<String, ModConfig> fileMap = new ConcurrentHashMap<>();
    private final EnumMap<ModConfig.Type, Set<ModConfig>> configSets = new EnumMap<>(ModConfig.Type.class);

    private ConfigTracker() {
        for (ModConfig.Type t : ModConfig.Type.values()) {
            configSets.put(t, Collections.synchronizedSet(new LinkedHashSet<>()));
        }
    }

    void trackConfig(ModConfig config) {
        if (fileMap.putIfAbsent(config.getFileName(), config) != null) {
            throw new RuntimeException("Duplicate config file name: " + config.getFileName());
        }
        configSets.get(config.getType()).add(config);
    }

    /** Opens each config of the type under the folder, hands its data to the spec and posts the loading event. */
    public void loadConfigs(ModConfig.Type type, Path configBasePath) {
        for (ModConfig config : configSets.get(type).toArray(new ModConfig[0])) {
            CommentedFileConfig data = config.getHandler().reader(configBasePath).apply(config);
            config.setConfigData(data);
            config.fireEvent(IConfigEvent.loading(config));
            config.save();
        }
    }

    public ConcurrentHashMap<String, ModConfig> fileMap() {
        return fileMap;
    }

    public EnumMap<ModConfig.Type, Set<ModConfig>> configSets() {
        return configSets;
    }
}
