// Stand-in for the gun mod's BlockRayTrace (not the real class): delegates to the level's own clip.
package com.tacz.guns.util.block;

import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public final class BlockRayTrace {
    private BlockRayTrace() {
    }

    public static BlockHitResult rayTraceBlocks(Level level, ClipContext context) {
        return level.m_45547_(context);
    }
}
