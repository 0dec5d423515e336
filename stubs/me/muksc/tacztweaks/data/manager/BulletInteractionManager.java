// Stand-in for TaCZ Tweaks' BulletInteractionManager (not the real class): block interaction results come from a plain per-block map
// (default: neither pierce nor break); each handled hit is recorded.
package me.muksc.tacztweaks.data.manager;

import com.tacz.guns.entity.EntityKineticBullet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class BulletInteractionManager {
    private static final Map<Block, InteractionResult> BLOCK_RESULTS = new HashMap<>();
    private static final List<BlockHitResult> HANDLED = new ArrayList<>();

    private BulletInteractionManager() {
    }

    public static void setBlockResult(Block block, InteractionResult result) {
        BLOCK_RESULTS.put(block, result);
    }

    public static InteractionResult handleBlockInteraction(EntityKineticBullet bullet, BlockHitResult result, BlockState state) {
        HANDLED.add(result);
        return BLOCK_RESULTS.getOrDefault(state.m_60734_(), new InteractionResult(false, false));
    }

    public static List<BlockHitResult> getHandled() {
        return HANDLED;
    }

    /** pierce: the bullet goes on; condition: the kill/break condition was met. */
    public static final class InteractionResult {
        private final boolean pierce;
        private final boolean condition;

        public InteractionResult(boolean pierce, boolean condition) {
            this.pierce = pierce;
            this.condition = condition;
        }

        public boolean getPierce() {
            return pierce;
        }

        public boolean getCondition() {
            return condition;
        }
    }
}
