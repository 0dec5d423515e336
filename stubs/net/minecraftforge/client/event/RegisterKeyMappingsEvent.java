// Stand-in for Forge's RegisterKeyMappingsEvent (not the real class): adds key mappings to the options.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final Options options;
    private final List<KeyMapping> registered = new ArrayList<>();

    public RegisterKeyMappingsEvent(Options options) { this.options = options; }

    public void register(KeyMapping key) {
        registered.add(key);
        KeyMapping[] all = Arrays.copyOf(options.f_92059_, options.f_92059_.length + 1);
        all[all.length - 1] = key;
        options.f_92059_ = all;
    }

    /**
     * getRegistered exists only in this stub; Forge's event just appends each mapping to the
     * options' key mapping array.
     */
    public List<KeyMapping> getRegistered() { return Collections.unmodifiableList(registered); }
}
