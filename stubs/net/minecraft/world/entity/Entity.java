// Stand-in for Minecraft's Entity (not the real class): stores position, rotation, motion, bounding box, tags,
// persistent data and flags; no physics. tick() only ages the entity and remembers the previous position.
// Implements the mod's IAccessorEntity as its mixin would (cooldown map, extra fire damage).
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import group.taczexpands.server.GunModHooks;
import group.taczexpands.server.accessor.IAccessorEntity;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;

/**
 * Keeps entity state in plain fields. Setting a position rebuilds the block position and the
 * bounding box from the current dimensions, and moveTo also resets the previous position and
 * rotation. The save and load methods write and read a fixed set of NBT keys, then hand over to
 * the subclass hooks. Removal is first put to GunModHooks, then recorded once and passed to the
 * level.
 */
public abstract class Entity implements CommandSource, IAccessorEntity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    /** xOld, yOld, zOld */
    public double f_19790_, f_19791_, f_19792_;
    /** xo, yo, zo */
    public double f_19854_, f_19855_, f_19856_;
    /** yRotO, xRotO */
    public float f_19859_, f_19860_;
    /** noPhysics */
    public boolean f_19794_;
    /** tickCount */
    public int f_19797_;
    /** hasImpulse */
    public boolean f_19812_;
    /** horizontalCollision */
    public boolean f_19862_;
    /** minorHorizontalCollision */
    public boolean f_185931_;
    /** hurtMarked */
    public boolean f_19864_;
    /** fallDistance */
    public float f_19789_;
    /** entityData */
    protected final SynchedEntityData f_19804_;

    private final EntityType<?> type;
    private final Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private float yRot, xRot, yHeadRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private AABB bb;
    private Pose pose = Pose.STANDING;
    private RemovalReason removalReason;
    private boolean noGravity, invulnerable, silent, sprinting, shiftKeyDown;
    private int remainingFireTicks, ticksFrozen;
    private Entity vehicle;
    private Component customName;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    private final Map<String, Integer> cooldownMap = new HashMap<>();
    private float extraDamage;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.m_20680_();
        this.eyeHeight = dimensions.f_20378_ * 0.85f;
        this.bb = dimensions.m_20393_(0, 0, 0);
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    // ---- identity ----
    /** level */
    public Level m_9236_() { return level; }
    public Level level() { return level; }
    /** getType */
    public EntityType<?> m_6095_() { return type; }
    public EntityType<?> getType() { return type; }
    /** getId */
    public int m_19879_() { return id; }
    public int getId() { return id; }
    /** setId */
    public void m_20234_(int id) { this.id = id; }
    /** getUUID */
    public UUID m_20148_() { return uuid; }
    public UUID getUUID() { return uuid; }
    /** setUUID */
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    /** getStringUUID */
    public String m_20149_() { return uuid.toString(); }
    /** getScoreboardName */
    public String m_6302_() { return m_20149_(); }
    /** getName */
    public Component m_7755_() { return customName != null ? customName : Component.m_237113_(type.toShortString()); }
    public Component getName() { return m_7755_(); }
    /** setCustomName */
    public void m_6593_(Component name) { this.customName = name; }
    /** getTeam */
    public Team m_5647_() { return level.m_6188_().m_83500_(m_6302_()); }
    /** createCommandSourceStack: the entity as source, at its position, in its level */
    public CommandSourceStack m_20203_() {
        ServerLevel serverLevel = level instanceof ServerLevel sl ? sl : null;
        return new CommandSourceStack(this, position, serverLevel, m_8088_(), m_7755_().getString(), m_7755_(),
                serverLevel == null ? null : serverLevel.m_7654_(), this);
    }
    /** getPermissionLevel */
    protected int m_8088_() { return 0; }
    /** sendSystemMessage: an entity has nobody to tell (players override) */
    @Override
    public void m_213846_(Component message) { }
    /** acceptsSuccess */
    @Override
    public boolean m_6999_() { return false; }
    /** acceptsFailure */
    @Override
    public boolean m_7028_() { return false; }
    /** shouldInformAdmins */
    @Override
    public boolean m_6102_() { return true; }

    // ---- IAccessorEntity (added by the mod's mixin) ----
    @Override
    public Map<String, Integer> getCooldownMap() { return cooldownMap; }
    @Override
    public void setExtraDamage(float extraDamage) { this.extraDamage = extraDamage; }
    /** Extra damage while burning, as set by the Ignite action. */
    public float getExtraDamage() { return extraDamage; }

    // ---- position and rotation ----
    public double m_20185_() { return position.x; }
    public double m_20186_() { return position.y; }
    public double m_20189_() { return position.z; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    /** position */
    public Vec3 m_20182_() { return position; }
    public Vec3 position() { return position; }
    /** blockPosition */
    public BlockPos m_20183_() { return blockPosition; }
    public BlockPos blockPosition() { return blockPosition; }
    public int m_146903_() { return blockPosition.getX(); }
    public int m_146904_() { return blockPosition.getY(); }
    public int m_146907_() { return blockPosition.getZ(); }

    /** setPos(x, y, z): moves the entity and its bounding box */
    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        blockPosition = BlockPos.m_274561_(x, y, z);
        bb = dimensions.m_20393_(x, y, z);
    }
    public void setPos(double x, double y, double z) { m_6034_(x, y, z); }
    /** setPos(Vec3) */
    public void m_146884_(Vec3 pos) { m_6034_(pos.x, pos.y, pos.z); }
    public void setPos(Vec3 pos) { m_146884_(pos); }
    /** moveTo(x, y, z, yRot, xRot): also resets the previous position and rotation */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19854_ = f_19790_ = x; f_19855_ = f_19791_ = y; f_19856_ = f_19792_ = z;
        m_146922_(yRot); m_146926_(xRot);
        f_19859_ = this.yRot; f_19860_ = this.xRot;
    }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { m_7678_(x, y, z, yRot, xRot); }
    /** teleportTo */
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void m_146922_(float yRot) { if (Float.isFinite(yRot)) this.yRot = yRot; }
    public void m_146926_(float xRot) { if (Float.isFinite(xRot)) this.xRot = xRot; }
    public void setYRot(float yRot) { m_146922_(yRot); }
    public void setXRot(float xRot) { m_146926_(xRot); }
    /** setRot */
    public void m_19915_(float yRot, float xRot) { m_146922_(yRot % 360.0f); m_146926_(xRot % 360.0f); }
    /** getYHeadRot */
    public float m_6080_() { return yHeadRot; }
    public float getYHeadRot() { return yHeadRot; }
    /** setYHeadRot */
    public void m_5616_(float rot) { this.yHeadRot = rot; }
    public void setYHeadRot(float rot) { m_5616_(rot); }
    /** getDirection */
    public Direction m_6350_() { return Direction.m_122364_(yRot); }

    /** getViewVector */
    public Vec3 m_20252_(float partialTick) {
        return Vec3.m_82498_(Mth.m_14179_(partialTick, f_19860_, xRot), Mth.m_14179_(partialTick, f_19859_, yRot));
    }
    /** getLookAngle */
    public Vec3 m_20154_() { return Vec3.m_82498_(xRot, yRot); }
    public Vec3 getLookAngle() { return m_20154_(); }

    // ---- motion ----
    public Vec3 m_20184_() { return deltaMovement; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void m_20256_(Vec3 v) { this.deltaMovement = v; }
    public void setDeltaMovement(Vec3 v) { m_20256_(v); }
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }
    /** push */
    public void m_5997_(double x, double y, double z) { m_20256_(deltaMovement.m_82520_(x, y, z)); f_19812_ = true; }
    /** onGround */
    public boolean m_20096_() { return onGround; }
    /** setOnGround */
    public void m_6853_(boolean onGround) { this.onGround = onGround; }

    // ---- size ----
    /** getBoundingBox */
    public AABB m_20191_() { return bb; }
    public AABB getBoundingBox() { return bb; }
    /** setBoundingBox */
    public void m_20011_(AABB bb) { this.bb = bb; }
    /** getDimensions */
    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }
    /** refreshDimensions */
    public void m_6210_() {
        dimensions = m_6972_(pose);
        eyeHeight = dimensions.f_20378_ * 0.85f;
        bb = dimensions.m_20393_(position.x, position.y, position.z);
    }
    public float m_20205_() { return dimensions.f_20377_; }
    public float m_20206_() { return dimensions.f_20378_; }
    /** getEyeHeight */
    public float m_20192_() { return eyeHeight; }
    /** getEyeY */
    public double m_20188_() { return position.y + eyeHeight; }
    /** getEyePosition() */
    public Vec3 m_146892_() { return new Vec3(position.x, m_20188_(), position.z); }
    public Vec3 getEyePosition() { return m_146892_(); }
    /** getEyePosition(partialTick) */
    public Vec3 m_20299_(float partialTick) {
        return new Vec3(Mth.m_14139_(partialTick, f_19854_, position.x),
                Mth.m_14139_(partialTick, f_19855_, position.y) + eyeHeight,
                Mth.m_14139_(partialTick, f_19856_, position.z));
    }
    /** getPose */
    public Pose m_20089_() { return pose; }
    /** setPose */
    public void m_20124_(Pose pose) { this.pose = pose; }

    // ---- distances ----
    public double m_20238_(Vec3 v) { return position.m_82557_(v); }
    public double m_20275_(double x, double y, double z) { return position.m_82531_(x, y, z); }
    public double m_20280_(Entity e) { return m_20238_(e.position); }
    /** distanceTo */
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }

    // ---- flags ----
    public boolean m_20147_() { return invulnerable; }
    public void m_20331_(boolean v) { this.invulnerable = v; }
    public void setInvulnerable(boolean v) { m_20331_(v); }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean v) { this.noGravity = v; }
    public boolean m_20067_() { return silent; }
    public void m_20225_(boolean v) { this.silent = v; }
    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean v) { this.sprinting = v; }
    /** isShiftKeyDown */
    public boolean m_6144_() { return shiftKeyDown; }
    /** setShiftKeyDown */
    public void m_20260_(boolean v) { this.shiftKeyDown = v; }
    /** isCrouching */
    public boolean m_6047_() { return pose == Pose.CROUCHING; }
    public boolean isCrouching() { return m_6047_(); }
    /** isSpectator */
    public boolean m_5833_() { return false; }
    /** isPickable */
    public boolean m_6087_() { return false; }
    /** isPushable */
    public boolean m_6094_() { return false; }
    /** canBeCollidedWith */
    public boolean m_5829_() { return false; }
    /** displayFireAnimation */
    public boolean m_6051_() { return remainingFireTicks > 0; }
    /** getRemainingFireTicks */
    public int m_20094_() { return remainingFireTicks; }
    /** setRemainingFireTicks */
    public void m_7311_(int ticks) { this.remainingFireTicks = ticks; }
    /** setSecondsOnFire */
    public void m_20254_(int seconds) { if (remainingFireTicks < seconds * 20) remainingFireTicks = seconds * 20; }
    /** getTicksFrozen */
    public int m_146888_() { return ticksFrozen; }
    /** setTicksFrozen */
    public void m_146917_(int ticks) { this.ticksFrozen = ticks; }
    /** broadcastToPlayer */
    public boolean m_6459_(ServerPlayer player) { return true; }

    // ---- riding ----
    public Entity m_20202_() { return vehicle; }
    public Entity getVehicle() { return vehicle; }
    public boolean m_20159_() { return vehicle != null; }
    /** startRiding */
    public boolean m_20329_(Entity vehicle) { if (vehicle == this) return false; this.vehicle = vehicle; return true; }
    /** stopRiding */
    public void m_8127_() { this.vehicle = null; }

    // ---- tags and data ----
    /** getTags */
    public Set<String> m_19880_() { return tags; }
    /** addTag */
    public boolean m_20049_(String tag) { return tags.size() < 1024 && tags.add(tag); }
    /** removeTag */
    public boolean m_20137_(String tag) { return tags.remove(tag); }
    /** Forge: getPersistentData */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }
    /** getEntityData */
    public SynchedEntityData m_20088_() { return f_19804_; }
    /** defineSynchedData */
    protected abstract void m_8097_();
    /** onSyncedDataUpdated */
    public void m_7350_(EntityDataAccessor<?> key) { }
    /** readAdditionalSaveData */
    protected abstract void m_7378_(CompoundTag tag);
    /** addAdditionalSaveData */
    protected abstract void m_7380_(CompoundTag tag);

    /** saveWithoutId: position, motion, rotation, flags, tags, Forge data, then the subclass data */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128365_("Pos", doubles(position.x, position.y, position.z));
        tag.m_128365_("Motion", doubles(deltaMovement.x, deltaMovement.y, deltaMovement.z));
        ListTag rot = new ListTag();
        rot.add(FloatTag.m_128566_(yRot));
        rot.add(FloatTag.m_128566_(xRot));
        tag.m_128365_("Rotation", rot);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128379_("Silent", silent);
        tag.m_128405_("Fire", remainingFireTicks);
        // The UUID is written as a string. Minecraft stores it as an int array through putUUID, so
        // the two formats do not match.
        tag.m_128359_("UUID", uuid.toString());
        // The custom name is stored as its plain text. Minecraft writes it as serialized JSON
        // text.
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        if (!tags.isEmpty()) {
            ListTag list = new ListTag();
            for (String t : tags) list.add(StringTag.m_129297_(t));
            tag.m_128365_("Tags", list);
        }
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    /** saveAsPassenger: whether the entity was written */
    public boolean m_20086_(CompoundTag tag) {
        // Here any removal reason stops the write, and no "id" key is written. Minecraft refuses
        // only reasons whose shouldSave is false, so UNLOADED_TO_CHUNK entities still save there.
        // It also writes the type id and returns false when the type has none.
        if (removalReason != null) return false;
        m_20240_(tag);
        return true;
    }
    /** save */
    public boolean m_20223_(CompoundTag tag) { return m_20086_(tag); }

    /** load: the counterpart of saveWithoutId */
    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", Tag.TAG_DOUBLE);
        if (pos.size() == 3) m_6034_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2));
        ListTag motion = tag.m_128437_("Motion", Tag.TAG_DOUBLE);
        // Motion is taken as stored. Minecraft's load zeroes any component whose magnitude exceeds
        // 10.
        if (motion.size() == 3) m_20334_(motion.m_128772_(0), motion.m_128772_(1), motion.m_128772_(2));
        ListTag rot = tag.m_128437_("Rotation", Tag.TAG_FLOAT);
        if (rot.size() == 2) m_19915_(rot.m_128775_(0), rot.m_128775_(1));
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        noGravity = tag.m_128471_("NoGravity");
        silent = tag.m_128471_("Silent");
        remainingFireTicks = tag.m_128451_("Fire");
        if (tag.m_128441_("UUID")) uuid = UUID.fromString(tag.m_128461_("UUID"));
        if (tag.m_128441_("CustomName")) customName = Component.m_237113_(tag.m_128461_("CustomName"));
        tags.clear();
        ListTag list = tag.m_128437_("Tags", Tag.TAG_STRING);
        // Every stored tag is added with no cap. Minecraft's load reads at most the first 1024.
        for (int i = 0; i < list.size(); i++) tags.add(list.m_128778_(i));
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(DoubleTag.m_128500_(v));
        return list;
    }

    // ---- life ----
    /** tick: remembers the previous position and rotation, counts ticks and burns fire time */
    public void m_8119_() {
        f_19854_ = f_19790_ = position.x;
        f_19855_ = f_19791_ = position.y;
        f_19856_ = f_19792_ = position.z;
        f_19859_ = yRot;
        f_19860_ = xRot;
        f_19797_++;
        if (remainingFireTicks > 0) remainingFireTicks--;
    }
    public int getTickCount() { return f_19797_; }

    /** handleEntityEvent */
    public void m_7822_(byte id) { }
    /** hurt: a plain entity takes no damage */
    public boolean m_6469_(DamageSource source, float amount) {
        // The source itself is ignored, because isInvulnerableTo looks only at removal and the
        // invulnerable flag. Minecraft also lets damage tagged to bypass invulnerability, and
        // damage from creative players, through.
        if (m_6673_(source)) return false;
        f_19864_ = true;
        return false;
    }
    /** isInvulnerableTo */
    public boolean m_6673_(DamageSource source) { return removalReason != null || invulnerable; }
    /** isAlive */
    public boolean m_6084_() { return removalReason == null; }
    public boolean isAlive() { return m_6084_(); }
    /** isRemoved */
    public boolean m_213877_() { return removalReason != null; }
    public boolean isRemoved() { return m_213877_(); }
    /** getRemovalReason */
    public RemovalReason m_146911_() { return removalReason; }
    /** remove: marks the entity removed and takes it out of its level */
    public void m_142467_(RemovalReason reason) {
        // as the mod's mixin does here (group.taczexpands.server.mixin.MixinEntity)
        if (!GunModHooks.mayRemove(this)) return;
        if (removalReason != null) return;
        removalReason = reason;
        if (level != null) level.removeEntity(this);
    }
    /** discard */
    public void m_146870_() { m_142467_(RemovalReason.DISCARDED); }
    public void discard() { m_146870_(); }
    /** kill */
    public void m_6074_() { m_142467_(RemovalReason.KILLED); }

    /** Forge: called when the entity joins a level */
    public void onAddedToWorld() { }
    /** Forge: called when the entity leaves a level */
    public void onRemovedFromWorld() { }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + m_7755_().getString() + "/" + id + ", x=" + position.x + ", y=" + position.y + ", z=" + position.z + "]";
    }

    public enum RemovalReason {
        KILLED(true, false), DISCARDED(true, false), UNLOADED_TO_CHUNK(false, true), UNLOADED_WITH_PLAYER(false, false), CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) { this.destroy = destroy; this.save = save; }

        /** shouldDestroy */
        public boolean m_146965_() { return destroy; }
        /** shouldSave */
        public boolean m_146966_() { return save; }
    }
}
