// Stand-in for Minecraft's Level (not the real class): a list of entities, a map of block states by position, day time,
// rain and thunder levels, registries and a scoreboard. Nothing ticks by itself: the host ticks the entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;

public class Level implements BlockGetter {
    private static final List<AABB> FULL_CUBE = List.of(new AABB(0, 0, 0, 1, 1, 1));

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = RandomSource.m_216327_();

    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final Scoreboard scoreboard = new Scoreboard();
    private long dayTime;
    private long gameTime;
    private float rainLevel;
    private float thunderLevel;

    public Level() { this(false); }
    public Level(boolean isClientSide) { this.f_46443_ = isClientSide; }

    /** isClientSide() */
    public boolean m_5776_() { return f_46443_; }
    public boolean isClientSide() { return f_46443_; }

    // ---- blocks ----
    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Every unset position reads as plain air, including positions outside the build height,
        // where Minecraft returns void air.
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.m_49966_();
    }
    public BlockState getBlockState(BlockPos pos) { return m_8055_(pos); }

    /** setBlock(pos, state, flags) */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored, so no neighbour updates, block entities or change notifications
        // happen, and positions outside the build height are stored instead of refused as in
        // Minecraft.
        BlockPos key = pos.m_7949_();
        if (state == null || state.m_60795_()) return blocks.remove(key) != null;
        return !state.equals(blocks.put(key, state));
    }
    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }
    /** removeBlock */
    public boolean m_7471_(BlockPos pos, boolean isMoving) { return m_7731_(pos, Blocks.AIR.m_49966_(), 3); }

    /** getMinBuildHeight */
    public int m_141937_() { return -64; }
    /** getMaxBuildHeight */
    public int m_151558_() { return 320; }

    /** getHeight: one above the highest matching block at x, z, or the bottom of the world */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        int top = m_141937_();
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (p.getX() != x || p.getZ() != z) continue;
            BlockState s = e.getValue();
            boolean counts = switch (type) {
                case WORLD_SURFACE, WORLD_SURFACE_WG -> !s.m_60795_();
                case OCEAN_FLOOR, OCEAN_FLOOR_WG -> s.m_280296_();
                // No type here skips leaves, although Minecraft's MOTION_BLOCKING_NO_LEAVES does.
                default -> s.m_280296_() || s.m_278721_();
            };
            if (counts) top = Math.max(top, p.getY() + 1);
        }
        return top;
    }

    /** clip: the first block (as a full cube) the segment hits, or a miss at its end */
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.m_45702_(), to = ctx.m_45693_();
        BlockPos start = BlockPos.m_274561_(from.x, from.y, from.z);
        // Minecraft walks the voxels along the ray and clips each block's own shape and,
        // separately, its fluid shape; here a fluid the context picks also stops the ray at the
        // cube face.
        if (ctx.blocks(m_8055_(start))) {
            Vec3 d = from.m_82546_(to);
            return new BlockHitResult(from, Direction.m_122372_(d.x, d.y, d.z), start, true);
        }
        AABB span = new AABB(from, to).m_82400_(1.0);
        BlockHitResult best = null;
        double bestDist = Double.MAX_VALUE;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (!span.m_82393_(p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5) || !ctx.blocks(e.getValue())) continue;
            BlockHitResult hit = AABB.m_82342_(FULL_CUBE, from, to, p);
            if (hit != null) {
                double dist = hit.m_82450_().m_82557_(from);
                if (dist < bestDist) { bestDist = dist; best = hit; }
            }
        }
        if (best != null) return best;
        Vec3 d = from.m_82546_(to);
        return BlockHitResult.m_82426_(to, Direction.m_122372_(d.x, d.y, d.z), BlockPos.m_274561_(to.x, to.y, to.z));
    }

    // ---- entities ----
    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        // No entity join event is posted, and a duplicate is found by contains on the list rather
        // than by UUID as on Minecraft's server.
        if (entity.m_213877_() || entities.contains(entity)) return false;
        entities.add(entity);
        entity.onAddedToWorld();
        return true;
    }
    public boolean addFreshEntity(Entity entity) { return m_7967_(entity); }

    /** Called by Entity#remove: takes the entity out of the list. */
    public void removeEntity(Entity entity) {
        if (entities.remove(entity)) entity.onRemovedFromWorld();
    }

    /** Every entity in this level, in the order added. */
    public Iterable<Entity> getAllEntities() { return new ArrayList<>(entities); }

    /** getEntity(id) */
    public Entity m_6815_(int id) {
        for (Entity e : entities) if (e.m_19879_() == id) return e;
        return null;
    }
    public Entity getEntity(int id) { return m_6815_(id); }

    /** getEntities(except, box, predicate) */
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e != except && e.m_20191_().m_82381_(box) && predicate.test(e)) out.add(e);
        }
        return out;
    }
    /** getEntities(except, box) */
    public List<Entity> m_45933_(Entity except, AABB box) { return m_6249_(except, box, e -> !e.m_5833_()); }

    /** getEntitiesOfClass(class, box, predicate) */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.m_20191_().m_82381_(box)) {
                T t = type.cast(e);
                if (predicate.test(t)) out.add(t);
            }
        }
        return out;
    }
    /** getEntitiesOfClass(class, box) */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> !e.m_5833_()); }

    // ---- time and weather ----
    /** getDayTime */
    public long m_46468_() { return dayTime; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { this.dayTime = time; }
    /** getGameTime */
    public long m_46467_() { return gameTime; }
    public long getGameTime() { return gameTime; }
    public void setGameTime(long time) { this.gameTime = time; }

    /** getRainLevel */
    public float m_46722_(float partialTick) { return rainLevel; }
    /** setRainLevel */
    public void m_46734_(float level) { this.rainLevel = Math.max(0f, Math.min(1f, level)); }
    /** getThunderLevel */
    public float m_46661_(float partialTick) { return thunderLevel * rainLevel; }
    /** setThunderLevel */
    public void m_46707_(float level) { this.thunderLevel = Math.max(0f, Math.min(1f, level)); }
    /** isRaining */
    public boolean m_46471_() { return m_46722_(1.0f) > 0.2f; }
    /** isThundering */
    public boolean m_46470_() { return m_46661_(1.0f) > 0.9f; }
    /**
     * These ignore partialTick, and isThundering skips Minecraft's check that the dimension has
     * skylight and no ceiling.
     */
    public boolean isRaining() { return m_46471_(); }
    public boolean isThundering() { return m_46470_(); }

    // ---- misc ----
    /** registryAccess */
    public RegistryAccess m_9598_() { return registryAccess; }
    /** getScoreboard */
    public Scoreboard m_6188_() { return scoreboard; }
    /** getRandom */
    public RandomSource m_213780_() { return f_46441_; }
}
