// Stand-in for MythicMobs' SkillMetadataImpl (not the real class): the trigger, caster, trigger entity and parameters of one skill cast.
package io.lumine.mythic.core.skills;

import io.lumine.mythic.api.adapters.AbstractEntity;
import io.lumine.mythic.api.skills.SkillCaster;
import io.lumine.mythic.api.skills.SkillTrigger;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only the cause, caster, trigger entity and a string map, not the targets, power or
 * variables of the MythicMobs metadata.
 */
public class SkillMetadataImpl {
    private final SkillTrigger cause;
    private final SkillCaster caster;
    private final AbstractEntity trigger;
    private Map<String, String> parameters = new HashMap<>();

    public SkillMetadataImpl(SkillTrigger cause, SkillCaster caster, AbstractEntity trigger) {
        this.cause = cause;
        this.caster = caster;
        this.trigger = trigger;
    }

    public SkillTrigger getCause() {
        return cause;
    }

    public SkillCaster getCaster() {
        return caster;
    }

    public AbstractEntity getTrigger() {
        return trigger;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }
}
