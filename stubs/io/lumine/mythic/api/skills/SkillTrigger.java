// Stand-in for MythicMobs' SkillTrigger (not the real class): a named cause of a skill cast.
package io.lumine.mythic.api.skills;

public class SkillTrigger {
    private final String name;

    public SkillTrigger(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
