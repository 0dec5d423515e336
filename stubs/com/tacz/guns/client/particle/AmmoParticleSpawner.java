// Stand-in for the gun mod's AmmoParticleSpawner (not the real class): records the bullets it was asked to spawn particles for; spawns none.
package com.tacz.guns.client.particle;

import com.tacz.guns.entity.EntityKineticBullet;

import java.util.ArrayList;
import java.util.List;

public final class AmmoParticleSpawner {
    private static final List<EntityKineticBullet> SPAWNED_FOR = new ArrayList<>();

    private AmmoParticleSpawner() {
    }

    public static void addParticle(EntityKineticBullet bullet) {
        SPAWNED_FOR.add(bullet);
    }

    public static List<EntityKineticBullet> getSpawnedFor() {
        return SPAWNED_FOR;
    }
}
