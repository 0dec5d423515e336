// Stand-in for Minecraft's Blocks (not the real class): air, a plain stone block and water.
package net.minecraft.world.level.block;

import java.util.Set;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.material.Fluid;

public class Blocks {
    public static final Block AIR = new Block(true, false, net.minecraft.world.level.material.FluidState.EMPTY);
    public static final Block STONE = new Block();
    public static final Block WATER = new Block(false, false, new Fluid(Set.of(FluidTags.f_13131_)).m_76145_());
}
