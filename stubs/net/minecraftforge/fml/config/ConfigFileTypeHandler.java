// Stand-in for Forge's ConfigFileTypeHandler (not the real class): opens a config's TOML file, filling in missing or bad values from the spec.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Function;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ConfigFileTypeHandler {
    public static final ConfigFileTypeHandler TOML = new ConfigFileTypeHandler();

    public Function<ModConfig, CommentedFileConfig> reader(Path configBasePath) {
        return c -> {
            Path configPath = configBasePath.resolve(c.getFileName());
            try {
                Files.createDirectories(configPath.toAbsolutePath().getParent());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            CommentedFileConfig data = CommentedFileConfig.builder(configPath, TomlFormat.instance())
                    .sync().preserveInsertionOrder().writingMode(WritingMode.REPLACE).build();
            if (Files.exists(configPath)) data.load();
            if (!c.getSpec().isCorrect(data)) {
                c.getSpec().correct(data);
                data.save();
            }
            // Unlike Forge, no file watcher is registered here, so edits made to the file while
            // the game runs are not picked up.
            return data;
        };
    }
}
