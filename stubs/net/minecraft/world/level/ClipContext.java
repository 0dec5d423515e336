// Stand-in for Minecraft's ClipContext (not the real class): the segment and rules of a block ray trace. Implements
// TaCZ Tweaks' ClipContextAccessor as its mixin would.
package net.minecraft.world.level;

import me.muksc.tacztweaks.mixin.accessor.ClipContextAccessor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

public class ClipContext implements ClipContextAccessor {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    private final CollisionContext collisionContext;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.collisionContext = entity == null ? CollisionContext.m_82749_() : CollisionContext.m_82750_(entity);
    }

    /** getFrom */
    public Vec3 m_45702_() { return from; }
    /** getTo */
    public Vec3 m_45693_() { return to; }
    public Block getBlockMode() { return block; }
    public Fluid getFluidMode() { return fluid; }
    @Override
    public CollisionContext getCollisionContext() { return collisionContext; }

    /** Whether the trace stops at this block state (full cubes only in this stand-in). */
    public boolean blocks(BlockState state) {
        if (state.m_60795_()) return false;
        if (!state.m_60819_().m_76178_() && fluid.canPick(state.m_60819_())) return true;
        return block == Block.OUTLINE || block == Block.VISUAL || state.m_60734_().hasCollision();
    }

    public enum Block { COLLIDER, OUTLINE, VISUAL, FALLDAMAGE_RESETTING }

    public enum Fluid {
        NONE, SOURCE_ONLY, ANY, WATER;

        public boolean canPick(FluidState state) {
            return switch (this) {
                case NONE -> false;
                case SOURCE_ONLY, ANY -> !state.m_76178_();
                case WATER -> state.m_205070_(net.minecraft.tags.FluidTags.f_13131_);
            };
        }
    }
}
