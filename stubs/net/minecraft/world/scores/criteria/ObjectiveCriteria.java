// Stand-in for Minecraft's ObjectiveCriteria (not the real class): criteria by name, with their render type.
package net.minecraft.world.scores.criteria;

import java.util.HashMap;
import java.util.Map;

public class ObjectiveCriteria {
    /**
     * Only these three names are registered here, so byName finds no other criterion, unlike
     * Minecraft, which also has more built-in and stat-based criteria.
     */
    private static final Map<String, ObjectiveCriteria> CRITERIA_CACHE = new HashMap<>();

    /** DUMMY */
    public static final ObjectiveCriteria f_83588_ = register("dummy", false, RenderType.INTEGER);
    /** TRIGGER */
    public static final ObjectiveCriteria f_83589_ = register("trigger", false, RenderType.INTEGER);
    /** HEALTH */
    public static final ObjectiveCriteria f_83591_ = register("health", true, RenderType.HEARTS);

    private final String name;
    private final boolean readOnly;
    private final RenderType renderType;

    private ObjectiveCriteria(String name, boolean readOnly, RenderType renderType) {
        this.name = name;
        this.readOnly = readOnly;
        this.renderType = renderType;
    }

    private static ObjectiveCriteria register(String name, boolean readOnly, RenderType type) {
        ObjectiveCriteria c = new ObjectiveCriteria(name, readOnly, type);
        CRITERIA_CACHE.put(name, c);
        return c;
    }

    /** byName */
    public static java.util.Optional<ObjectiveCriteria> m_83614_(String name) { return java.util.Optional.ofNullable(CRITERIA_CACHE.get(name)); }

    /** getName */
    public String m_83620_() { return name; }
    /** isReadOnly */
    public boolean m_83621_() { return readOnly; }
    /** getDefaultRenderType */
    public RenderType m_83622_() { return renderType; }

    public enum RenderType { INTEGER, HEARTS }
}
