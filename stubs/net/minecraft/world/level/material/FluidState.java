// Stand-in for Minecraft's FluidState (not the real class): the fluid in a block, or none.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class FluidState {
    /** The empty fluid state (real: Fluids.EMPTY.defaultFluidState()). */
    public static final FluidState EMPTY = new FluidState(null);

    private final Fluid fluid;

    public FluidState(Fluid fluid) { this.fluid = fluid; }

    /** getType */
    public Fluid m_76152_() { return fluid; }
    /** isEmpty */
    public boolean m_76178_() { return fluid == null; }
    /** is(TagKey) */
    public boolean m_205070_(TagKey<Fluid> tag) { return fluid != null && fluid.m_205067_(tag); }
}
