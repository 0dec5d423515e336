// Stand-in for Minecraft's AttributeInstance (not the real class): a base value plus modifiers, computed as Minecraft does.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<UUID> permanent = new java.util.HashSet<>();
    private double baseValue;

    /**
     * No change callback is taken here, while Minecraft's instance also takes one and runs it on
     * each change so its attribute map can mark it for syncing.
     */
    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.m_22082_();
    }

    /** getAttribute */
    public Attribute m_22099_() { return attribute; }
    /** getBaseValue */
    public double m_22115_() { return baseValue; }
    /** setBaseValue */
    public void m_22100_(double value) { this.baseValue = value; }
    public double getBaseValue() { return baseValue; }
    public void setBaseValue(double value) { m_22100_(value); }

    /** getModifiers */
    public Set<AttributeModifier> m_22122_() { return Set.copyOf(modifiers.values()); }
    /** getModifier */
    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }
    /** hasModifier */
    public boolean m_22109_(AttributeModifier m) { return modifiers.containsKey(m.m_22209_()); }
    /** addTransientModifier */
    public void m_22118_(AttributeModifier m) {
        if (modifiers.putIfAbsent(m.m_22209_(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }
    /** addPermanentModifier */
    public void m_22125_(AttributeModifier m) { m_22118_(m); permanent.add(m.m_22209_()); }
    /** removeModifier(UUID) */
    public void m_22120_(UUID id) { modifiers.remove(id); permanent.remove(id); }
    /** removeModifier(AttributeModifier) */
    public void m_22130_(AttributeModifier m) { m_22120_(m.m_22209_()); }
    /** removeModifiers */
    public void m_22132_() { modifiers.clear(); permanent.clear(); }

    /** getValue: base + additions, times (1 + sum of multiply-base), times each (1 + multiply-total) */
    public double m_22135_() {
        Collection<AttributeModifier> all = modifiers.values();
        double base = baseValue;
        for (AttributeModifier m : all) if (m.m_22217_() == AttributeModifier.Operation.ADDITION) base += m.m_22218_();
        double value = base;
        for (AttributeModifier m : all) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * m.m_22218_();
        for (AttributeModifier m : all) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.m_22218_();
        return attribute.m_6740_(value);
    }
    public double getValue() { return m_22135_(); }
}
