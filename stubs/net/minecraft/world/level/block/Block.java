// Stand-in for Minecraft's Block (not the real class): a block type with one default state; air, collision and fluid flags.
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class Block {
    private final boolean air;
    private final boolean hasCollision;
    private final FluidState fluid;
    private final BlockState defaultState;
    // The registry binds the key and tags of this holder (Holder.Reference#bindKey / bindTags).
    private final Holder.Reference<Block> builtInRegistryHolder = new Holder.Reference<>(null, this);

    public Block() { this(false, true, FluidState.EMPTY); }

    public Block(boolean air, boolean hasCollision, FluidState fluid) {
        this.air = air;
        this.hasCollision = hasCollision;
        this.fluid = fluid;
        this.defaultState = new BlockState(this);
    }

    /** defaultBlockState */
    public BlockState m_49966_() { return defaultState; }
    /** builtInRegistryHolder */
    public Holder.Reference<Block> m_204297_() { return builtInRegistryHolder; }

    public boolean isAir() { return air; }
    public boolean hasCollision() { return hasCollision; }
    public FluidState getFluid() { return fluid; }

    @Override
    public String toString() {
        return "Block{" + builtInRegistryHolder.m_203543_().map(k -> k.m_135782_().toString()).orElse("unregistered") + "}";
    }
}
