// Stand-in for MythicMobs' MythicBukkit (not the real class): the plugin instance holding the skill manager.
package io.lumine.mythic.bukkit;

import io.lumine.mythic.core.skills.SkillExecutor;

public final class MythicBukkit {
    private static final MythicBukkit INSTANCE = new MythicBukkit();

    private final SkillExecutor skillManager = new SkillExecutor();

    private MythicBukkit() {
    }

    public static MythicBukkit inst() {
        return INSTANCE;
    }

    public SkillExecutor getSkillManager() {
        return skillManager;
    }
}
