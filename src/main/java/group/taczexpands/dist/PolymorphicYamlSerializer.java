package group.taczexpands.dist;

import com.charleskorn.kaml.YamlContentPolymorphicSerializer;
import com.charleskorn.kaml.YamlMap;
import com.charleskorn.kaml.YamlNode;
import com.charleskorn.kaml.YamlScalar;

import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.encoding.Encoder;

public final class PolymorphicYamlSerializer extends YamlContentPolymorphicSerializer {
    public static final PolymorphicYamlSerializer INSTANCE = new PolymorphicYamlSerializer();

    public void serializeContent(Encoder encoder, ConfigEntry value) {
        SkillStateSerializer.INSTANCE.encodeState(encoder, value);
    }

    public DeserializationStrategy<ConfigEntry> selectDeserializer(YamlNode node) {
        DeserializationStrategy result = node instanceof YamlScalar
                ? ScalarConfigEntrySerializer.INSTANCE
                : (node instanceof YamlMap
                ? SkillStateSerializer.INSTANCE
                : null);
        if (result != null) {
            return result;
        } else {
            throw new IllegalArgumentException("Unsupported YAML structure at line " + node.getLocation().getLine());
        }
    }

    private PolymorphicYamlSerializer() {
        super(Reflection.getOrCreateKotlinClass(ConfigEntry.class));
    }

    @Override
    public void serialize(Encoder encoder, Object o) {
        this.serializeContent(encoder, (ConfigEntry) o);
    }
}
