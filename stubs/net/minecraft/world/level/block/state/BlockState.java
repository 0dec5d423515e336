// Stand-in for Minecraft's BlockState (not the real class): the state of a block; full cube or nothing.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    /** getBlock */
    public Block m_60734_() { return block; }
    public Block getBlock() { return block; }
    /** getBlockHolder */
    public Holder<Block> m_222976_() { return block.m_204297_(); }
    public Holder<Block> getBlockHolder() { return m_222976_(); }
    /** is(TagKey) */
    public boolean m_204336_(TagKey<Block> tag) { return block.m_204297_().m_203656_(tag); }
    /** is(Block) */
    public boolean m_60713_(Block b) { return block == b; }
    /** isAir */
    public boolean m_60795_() { return block.isAir(); }
    /** liquid */
    public boolean m_278721_() { return !block.getFluid().m_76178_(); }
    /** getFluidState */
    public FluidState m_60819_() { return block.getFluid(); }
    /** isSolid */
    public boolean m_280296_() { return !m_60795_() && block.hasCollision(); }
    /** isFaceSturdy: every collidable block is a full cube here */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return m_280296_(); }
    /** isSuffocating */
    public boolean m_60828_(BlockGetter level, BlockPos pos) { return m_280296_(); }
    /** isCollisionShapeFullBlock */
    public boolean m_60796_(BlockGetter level, BlockPos pos) { return m_280296_(); }
    /** isRedstoneConductor */
    public boolean m_60804_(BlockGetter level, BlockPos pos) { return m_280296_(); }

    @Override
    public String toString() { return "BlockState{" + block + "}"; }
}
