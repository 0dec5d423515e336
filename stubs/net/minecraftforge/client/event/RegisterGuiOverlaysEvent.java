// Stand-in for Forge's RegisterGuiOverlaysEvent (not the real class): builds the ordered list of HUD overlays.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final String namespace;
    private final List<ResourceLocation> order = new ArrayList<>();
    private final Map<ResourceLocation, IGuiOverlay> overlays = new LinkedHashMap<>();

    /** namespace: the mod id the registered overlay ids get */
    public RegisterGuiOverlaysEvent(String namespace) {
        // Ids take this fixed namespace; Forge uses the namespace of the mod whose listener is
        // running.
        this.namespace = namespace;
        for (VanillaGuiOverlay v : VanillaGuiOverlay.values()) order.add(v.id());
    }

    private void insert(int index, String id, IGuiOverlay overlay) {
        ResourceLocation key = new ResourceLocation(namespace, id);
        if (overlays.containsKey(key)) throw new IllegalStateException("Overlay already registered: " + key);
        overlays.put(key, overlay);
        order.add(index, key);
    }

    private int indexOf(ResourceLocation other) {
        int i = order.indexOf(other);
        if (i < 0) throw new IllegalArgumentException("Unknown overlay: " + other);
        return i;
    }

    public void registerAboveAll(String id, IGuiOverlay overlay) { insert(order.size(), id, overlay); }

    public void registerBelowAll(String id, IGuiOverlay overlay) { insert(0, id, overlay); }

    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) { insert(indexOf(other) + 1, id, overlay); }

    public void registerBelow(ResourceLocation other, String id, IGuiOverlay overlay) { insert(indexOf(other), id, overlay); }

    /** All overlay ids bottom to top (vanilla ones included). */
    public List<ResourceLocation> getOrder() { return Collections.unmodifiableList(order); }

    /** The overlays registered through this event. */
    public Map<ResourceLocation, IGuiOverlay> getOverlays() { return Collections.unmodifiableMap(overlays); }
}
