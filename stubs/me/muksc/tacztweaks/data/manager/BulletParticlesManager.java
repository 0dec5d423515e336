// Stand-in for TaCZ Tweaks' BulletParticlesManager (not the real class): records which particle kind each hit asked for; spawns nothing.
package me.muksc.tacztweaks.data.manager;

import com.tacz.guns.entity.EntityKineticBullet;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class BulletParticlesManager {
    private static final List<Object> REQUESTED = new ArrayList<>();

    private BulletParticlesManager() {
    }

    public enum EEntityParticleType { HIT, PIERCE, KILL }

    public enum EBlockParticleType { HIT, PIERCE, BREAK }

    public static void handleEntityParticle(EEntityParticleType type, Level level, EntityKineticBullet bullet, Vec3 hitPos, Entity entity) {
        REQUESTED.add(type);
    }

    public static void handleBlockParticle(EBlockParticleType type, Level level, EntityKineticBullet bullet, BlockHitResult result, BlockState state) {
        REQUESTED.add(type);
    }

    /** The particle types asked for, in order. */
    public static List<Object> getRequested() {
        return REQUESTED;
    }
}
