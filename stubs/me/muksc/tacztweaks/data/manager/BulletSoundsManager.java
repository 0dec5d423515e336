// Stand-in for TaCZ Tweaks' BulletSoundsManager (not the real class): records which sound kind each hit asked for; plays nothing.
package me.muksc.tacztweaks.data.manager;

import com.tacz.guns.entity.EntityKineticBullet;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class BulletSoundsManager {
    private static final List<Object> REQUESTED = new ArrayList<>();

    private BulletSoundsManager() {
    }

    public enum EEntitySoundType { HIT, PIERCE, KILL }

    public enum EBlockSoundType { HIT, PIERCE, BREAK }

    public static void handleEntitySound(EEntitySoundType type, Level level, EntityKineticBullet bullet, Vec3 hitPos, Entity entity) {
        REQUESTED.add(type);
    }

    public static void handleBlockSound(EBlockSoundType type, Level level, EntityKineticBullet bullet, BlockHitResult result, BlockState state) {
        REQUESTED.add(type);
    }

    /** The sound types asked for, in order. */
    public static List<Object> getRequested() {
        return REQUESTED;
    }
}
