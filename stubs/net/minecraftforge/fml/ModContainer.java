// Stand-in for Forge's ModContainer (not the real class): a loaded mod's id, version, jar path, configs and its own event bus.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.forgespi.language.IModInfo;
import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

public class ModContainer {
    private final String modId;
    private final IModInfo modInfo;
    private final Path filePath;
    private final IEventBus eventBus = new EventBus();
    private final Map<ModConfig.Type, ModConfig> configs = new EnumMap<>(ModConfig.Type.class);

    public ModContainer(String modId, String version, Path filePath) {
        this.modId = modId;
        this.filePath = filePath;
        ArtifactVersion v = new DefaultArtifactVersion(version);
        this.modInfo = new IModInfo() {
            public String getModId() { return modId; }
            // The display name is the mod id here, while Forge reads it from the mod's metadata.
            public String getDisplayName() { return modId; }
            public ArtifactVersion getVersion() { return v; }
            public String toString() { return modId + " " + v; }
        };
    }

    public ModContainer(String modId, String version) {
        this(modId, version, null);
    }

    public String getModId() {
        return modId;
    }

    public IModInfo getModInfo() {
        return modInfo;
    }

    /** The jar (or folder) the mod came from; null when none was given. */
    public Path getFilePath() {
        return filePath;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    public void addConfig(ModConfig config) {
        configs.put(config.getType(), config);
    }

    public Map<ModConfig.Type, ModConfig> getConfigs() {
        return configs;
    }
}
