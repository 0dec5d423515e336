// Stand-in for MythicMobs' Skill (not the real interface, here a plain class): a named skill; execute records each cast's metadata.
package io.lumine.mythic.api.skills;

import io.lumine.mythic.core.skills.SkillMetadataImpl;

import java.util.ArrayList;
import java.util.List;

public class Skill {
    private final String name;
    private final List<SkillMetadataImpl> casts = new ArrayList<>();

    public Skill(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void execute(SkillMetadataImpl metadata) {
        casts.add(metadata);
    }

    public List<SkillMetadataImpl> getCasts() {
        return casts;
    }
}
