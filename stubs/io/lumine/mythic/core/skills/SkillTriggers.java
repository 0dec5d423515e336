// Stand-in for MythicMobs' SkillTriggers (not the real class): the trigger constants the mod uses.
package io.lumine.mythic.core.skills;

import io.lumine.mythic.api.skills.SkillTrigger;

public final class SkillTriggers {
    public static final SkillTrigger API = new SkillTrigger("API");

    private SkillTriggers() {
    }
}
