/*
 * Supplies shared helpers for the gun extension logic: target filters built from config strings,
 * block-resistance lookups, ray and cone searches around a shooter, NBT group-list reads, delayed
 * callbacks and health and experience queries. It also builds the kaml Yaml instance that decodes
 * polymorphic EntityPredicate and Action configs. Two results are built lazily and stored back on
 * the config objects: getTargetFilter fills MissileParams.calculator and lookupByState fills the
 * block table's transformer, so later calls reuse them. The lookupKeys array is filled when the
 * object initializes, before any method that indexes it can run.
 */
package group.taczexpands.dist

import com.charleskorn.kaml.Yaml
import com.charleskorn.kaml.YamlConfiguration
import com.charleskorn.kaml.YamlScalar
import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.item.IGun
import com.tacz.guns.entity.EntityKineticBullet
import com.tacz.guns.init.ModItems
import com.tacz.guns.util.block.BlockRayTrace
import group.taczexpands.common.accessor.IAccessorBulletData
import group.taczexpands.common.accessor.IAccessorGunData
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.tags.TagKey
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.boss.EnderDragonPart
import net.minecraft.world.entity.player.Player
import net.minecraft.world.entity.projectile.ProjectileUtil
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ClipContext
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3
import net.minecraftforge.registries.ForgeRegistries
import org.slf4j.Logger
import java.util.function.BiFunction
import java.util.function.Function
import java.util.function.Predicate
import kotlin.math.PI
import kotlin.math.cos
import kotlin.text.Regex

object GunTargetFilters {

    /**
     * Starts empty and is replaced in the first init block; every method that indexes it
     * (getTargetFilter, setTagList) reads it only after object initialization, so the indices 0 to
     * 10 are always present.
     */
    private var lookupKeys: Array<String> = emptyArray()

    init {
        initLookupKeys()
    }

    private fun initLookupKeys() {
        // The eleven entries are produced by StringDecryptor.decrypt from the shown arguments;
        // their index positions are fixed contracts with getTargetFilter (4 to 10) and setTagList
        // (0 to 3), so reordering them changes behavior.
        lookupKeys = arrayOf(
            StringDecryptor.decrypt("", 1802968614),
            StringDecryptor.decrypt("", 2055919169),
            StringDecryptor.decrypt("", -1854780901),
            StringDecryptor.decrypt("", 679989317),
            StringDecryptor.decrypt("", 1422907689),
            StringDecryptor.decrypt("", -1033650224),
            StringDecryptor.decrypt("", -690138284),
            StringDecryptor.decrypt("", 1961275539),
            StringDecryptor.decrypt("", 1136548932),
            StringDecryptor.decrypt("", 573192641),
            StringDecryptor.decrypt("", 1825668720)
        )
    }

    @JvmField
    val yaml: Yaml
    @JvmField
    val logger: Logger

    init {
        // Only the subclasses registered below can be decoded where an EntityPredicate or Action
        // is expected; a new condition or action class must be added here or decoding a config
        // that names it fails.
        val configuration = YamlConfiguration(true)
        val module = SerializersModule {
            polymorphic(EntityPredicate::class) {
                subclass(ChainCondition::class, ChainCondition.serializer())
                subclass(TargetIsPlayerCondition::class, TargetIsPlayerCondition.serializer())
                subclass(TargetIsEntitiesCondition::class, TargetIsEntitiesCondition.serializer())
                subclass(SelfStandsOn::class, SelfStandsOn.serializer())
                subclass(HitBlockType::class, HitBlockType.serializer())
                subclass(WeatherCondition::class, WeatherCondition.serializer())
                subclass(TimeRange::class, TimeRange.serializer())
                subclass(HasItemCondition::class, HasItemCondition.serializer())
                subclass(HasEffectCondition::class, HasEffectCondition.serializer())
                subclass(ConsumeItemCondition::class, ConsumeItemCondition.serializer())
                subclass(BulletFlyingTimeCondition::class, BulletFlyingTimeCondition.serializer())
                subclass(Variables::class, Variables.serializer())
                subclass(BracedCondition::class, BracedCondition.serializer())
                subclass(SignalState::class, SignalState.serializer())
                subclass(PermissionCheck::class, PermissionCheck.serializer())
                subclass(AmmoCountCondition::class, AmmoCountCondition.serializer())
            }
            polymorphic(Action::class) {
                subclass(ChainAction::class, ChainAction.serializer())
                subclass(RunCommandAction::class, RunCommandAction.serializer())
                subclass(ModifyConfig::class, ModifyConfig.serializer())
                subclass(SetTexture::class, SetTexture.serializer())
                subclass(ParticleEmitter::class, ParticleEmitter.serializer())
                subclass(FlashEmitter::class, FlashEmitter.serializer())
                subclass(SudoAction::class, SudoAction.serializer())
                subclass(InvalidateCache::class, InvalidateCache.serializer())
                subclass(HurtEffect::class, HurtEffect.serializer())
                subclass(Ignite::class, Ignite.serializer())
                subclass(SetAmmoTypeAction::class, SetAmmoTypeAction.serializer())
                subclass(MythicMobsSkill::class, MythicMobsSkill.serializer())
                subclass(DisableItemEffect::class, DisableItemEffect.serializer())
            }
        }
        // Exposed as a @JvmField, so Java callers can read the field directly as well as through
        // getYaml.
        yaml = Yaml(module, configuration)
        // Copied once from TaczExpandsMod.logger at initialization, not looked up on each call.
        logger = TaczExpandsMod.logger
    }

    /**
     * Returns the same Yaml instance built in the init block; nothing rebuilds it.
     */
    @JvmStatic
    fun getYaml(): Yaml {
        return yaml
    }

    @JvmStatic
    fun getLogger(): Logger {
        return logger
    }

    /**
     * 安全地从实体获取生命值。
     * 支持 LivingEntity，以及兼容模组加载时通过载具接口获取的生命值。
     *
     * @param entity 要获取生命值的实体
     * @return 实体的生命值，如果无法获取则返回 0.0f
     */
    @JvmStatic
    fun getHealth(entity: Entity): Float {
        // 优先检查是否为 LivingEntity（原版和大多数模组生物类型）
        if (entity is LivingEntity) {
            return entity.m_21223_()
        }

        // 兼容模组已加载时尝试获取载具生命值
        if (ModLoadedChecker.INSTANCE.isVehicleModLoaded()) {
            // A null result falls through to 0.0f, so callers cannot tell an entity without
            // readable health from one at zero health.
            val health = VehicleHealthAccessor.INSTANCE.getVehicleHealth(entity)
            if (health != null) {
                return health
            }
        }
        // 无法获取，返回 0.0f
        return 0.0f
    }

    /**
     * 获取实体的最大生命值
     * 优先通过 LivingEntity 获取，如果失败则在兼容模组加载时尝试通过载具接口获取
     * @param entity 实体
     * @return 实体最大生命值，如果无法获取则返回 0.0f
     */
    @JvmStatic
    fun getMaxHealth(entity: Entity): Float {
        // 优先检查是否为 LivingEntity（原版和大多数模组生物类型）
        if (entity is LivingEntity) {
            return entity.m_21233_()
        }

        // 兼容模组已加载时尝试获取载具最大生命值
        if (ModLoadedChecker.INSTANCE.isVehicleModLoaded()) {
            val maxHealth = VehicleHealthAccessor.INSTANCE.getVehicleMaxHealth(entity)
            if (maxHealth != null) {
                return maxHealth
            }
        }
        // 无法获取，返回 0.0f
        return 0.0f
    }

    // 3. isHoldingMissileGun(entity) - 手持动能枪且子弹数据的 missile 标记为真
    @JvmStatic
    fun isHoldingMissileGun(entity: LivingEntity): Boolean {
        // The main-hand stack is read three times; a non-kinetic item returns false before any gun
        // index lookup.
        val kineticGunItem = ModItems.MODERN_KINETIC_GUN.get()
        if (entity.m_21205_().m_41720_() != kineticGunItem) {
            return false
        }
        // A gun id with no registered common index yields false instead of throwing.
        val commonGunIndexOpt =
            TimelessAPI.getCommonGunIndex(kineticGunItem.getGunId(entity.m_21205_()))
        if (!commonGunIndexOpt.isPresent()) {
            return false
        }
        val index = commonGunIndexOpt.get()
        // The bullet data comes from the gun data or its fallback for this stack, and the extra
        // data's missile flag is the result.
        val bullet = IAccessorBulletData.getBulletExtraData(
            IAccessorGunData.getBulletDataOrFallback(index.getGunData(), entity.m_21205_())
        )
        return bullet.missile.isMissile
    }

    @JvmStatic
    fun copyVec(vec: Vec3): Vec3 {
        // Builds a new Vec3 from the three components, so the caller gets a separate instance.
        return Vec3(vec.f_82479_, vec.f_82480_, vec.f_82481_)
    }

    @JvmStatic
    fun getTargetFilter(config: MissileParams): BiFunction<ServerPlayer, Entity, Boolean> {
        // The combined predicate is built only on the first call and stored in config.calculator;
        // later edits to targetableEntityTypes are ignored until calculator is reset to null.
        if (config.calculator == null) {
            // Every string becomes one predicate; the keyword keys at indices 4 to 8 map to the
            // fixed helpers below, anything else is treated as a tag or an entity type id.
            val filters = config.targetableEntityTypes.map { s ->
                when (s) {
                    lookupKeys[7] -> BiFunction<ServerPlayer, Entity, Boolean> { player, entity -> isRiding(player, entity) }
                    lookupKeys[5] -> BiFunction<ServerPlayer, Entity, Boolean> { player, entity -> isOtherPlayer(player, entity) }
                    lookupKeys[4] -> BiFunction<ServerPlayer, Entity, Boolean> { player, entity -> hasNoBlockBelow(player, entity) }
                    lookupKeys[8] -> BiFunction<ServerPlayer, Entity, Boolean> { player, entity -> alwaysTrue(player, entity) }
                    lookupKeys[6] -> BiFunction<ServerPlayer, Entity, Boolean> { player, entity -> isNotDragonPart(player, entity) }
                    else -> if (s.startsWith(lookupKeys[9])) {
                        val key = TagKey.m_203882_(
                            Registries.f_256939_,
                            ResourceLocation(s.removePrefix(lookupKeys[10]))
                        )
                        BiFunction<ServerPlayer, Entity, Boolean> { player, entity -> hasTargetTag(key, player, entity) }
                    } else {
                        // Strings that are not keywords or tags are looked up as registered entity
                        // type ids.
                        val type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation(s))
                        if (type == null) {
                            // An unknown id produces a predicate that always rejects, and since
                            // testAll requires every filter, one unknown id makes the whole filter
                            // reject every entity.
                            BiFunction<ServerPlayer, Entity, Boolean> { player, entity -> alwaysFalse(player, entity) }
                        } else {
                            BiFunction<ServerPlayer, Entity, Boolean> { player, entity -> isOfType(type, player, entity) }
                        }
                    }
                }
            }
            // testAll is an AND over all filters; an empty targetableEntityTypes list therefore
            // accepts every entity.
            config.calculator =
                BiFunction<ServerPlayer, Entity, Boolean> { player, entity -> testAll(filters, player, entity) }
        }
        // The cast is unchecked; it relies on calculator only ever being assigned the BiFunction
        // built above.
        return config.calculator!! as BiFunction<ServerPlayer, Entity, Boolean>
    }

    /**
     * Tries Long, then Double, then Boolean, and finally the raw text, so the first type that
     * parses wins: "3" gives Long 3, "3.5" gives Double 3.5, "true" gives a Boolean, and "abc"
     * stays a String.
     */
    @JvmStatic
    fun parseScalar(scalar: YamlScalar): Any {
        return try {
            scalar.toLong()
        } catch (e: Exception) {
            try {
                scalar.toDouble()
            } catch (e1: Exception) {
                try {
                    scalar.toBoolean()
                } catch (e2: Exception) {
                    scalar.content
                }
            }
        }
    }

    /**
     * Without regex this is exact set membership; with regex the key is the pattern and each value
     * is the text, so it returns true if the key fully matches any value.
     */
    @JvmStatic
    fun setMatches(values: Set<String>, key: String, regexAllowed: Boolean): Boolean {
        if (!regexAllowed) {
            return values.contains(key)
        }
        // Regex mode compiles the key anew for every value through matchesPattern; an empty set
        // returns false.
        for (value in values) {
            if (matchesPattern(value, key, true)) {
                return true
            }
        }
        return false
    }

    /**
     * Same rules as setMatches but over a list; duplicates in the list do not change the result.
     */
    @JvmStatic
    fun listMatches(values: List<String>, key: String, regexAllowed: Boolean): Boolean {
        if (!regexAllowed) {
            return values.contains(key)
        }
        for (value in values) {
            if (matchesPattern(value, key, true)) {
                return true
            }
        }
        return false
    }

    /**
     * The two modes differ in kind: without regex it is a substring test of pattern inside text,
     * with regex the whole text must match, so "abc" against "b" is true in the first mode and
     * false in the second.
     */
    @JvmStatic
    fun matchesPattern(text: String, pattern: String, regexAllowed: Boolean): Boolean {
        return if (!regexAllowed) text.contains(pattern) else Regex(pattern).matches(text)
    }


    @JvmStatic
    fun lookupByState(data: BulletConfig, state: BlockState): BlockResistanceData? {
        // The lookup function is built once from blockTable.table and cached in transformer; table
        // changes after the first call are not seen until transformer is cleared.
        if (data.blockTable.transformer == null) {
            // toMap keeps the table's order and, for two entries with equal TypeHolder keys, the
            // later entry replaces the earlier one.
            val entryMap = data.blockTable.table
                .map { entry ->
                    TypeHolder(Registries.f_256747_, entry.key) to BlockResistanceData(
                        entry.resistance,
                        entry.destroyable,
                        entry.showParticle,
                        entry.accumulateDamage,
                        entry.deflectable,
                        entry.bypassGlobalDestroyLimit
                    )
                }
                .toMap()
            // The closure captures entryMap, so each call only scans that prebuilt map and then
            // the loaded overrides.
            data.blockTable.transformer = Function<BlockState, BlockResistanceData?> { s -> findMatch(entryMap, s) }
        }
        // Returns null when neither the table nor BlockConfigLoader.entries matches the state.
        return data.blockTable.transformer!!.apply(state) as BlockResistanceData?
    }

    private fun findMatch(
        entryMap: Map<TypeHolder, BlockResistanceData>,
        state: BlockState
    ): BlockResistanceData? {
        // First matching key in map order wins, so a broader entry earlier in the table shadows a
        // narrower one after it.
        for ((key, value) in entryMap) {
            if (key.matches(state.m_222976_())) {
                return value
            }
        }
        // Config-loaded overrides (lowest priority)
        for ((key, value) in BlockConfigLoader.entries) {
            if (key.matches(state.m_222976_())) {
                return value
            }
        }
        return null
    }

    /**
     * Returns null, never an empty list, whenever the stack has no tag, the expected nested
     * entries are missing or the list is empty.
     */
    @JvmStatic
    fun setTagList(stack: ItemStack): List<String>? {
        if (!stack.m_41782_()) {
            return null
        }
        val tag = stack.m_41783_()
        // The numbers passed to m_128425_ and m_128437_ are NBT tag type ids (10 compound, 9 list,
        // 8 string), checked before reading so a wrongly typed entry yields null.
        if (!tag!!.m_128425_(lookupKeys[0], 10)) {
            return null
        }
        val groupTag = tag.m_128469_(lookupKeys[1])
        if (!groupTag.m_128425_(lookupKeys[2], 9)) {
            return null
        }
        val setList = groupTag.m_128437_(lookupKeys[3], 8)
        // An empty list is reported as null, the same as a missing one, which hasSameGunTag relies
        // on when comparing.
        if (setList.size <= 0) {
            return null
        }
        val result = mutableListOf<String>()
        for (i in 0 until setList.size) {
            result.add(setList.m_128778_(i))
        }
        return result
    }

    private fun alwaysTrue(player: ServerPlayer, entity: Entity): Boolean {
        return true
    }

    private fun alwaysFalse(player: ServerPlayer, entity: Entity): Boolean {
        return false
    }

    /**
     * Compares the entity's type with the registered type by equality.
     */
    private fun isOfType(type: EntityType<*>, player: ServerPlayer, entity: Entity): Boolean {
        return entity.m_6095_() == type
    }

    private fun hasTargetTag(
        tag: TagKey<EntityType<*>>,
        player: ServerPlayer,
        entity: Entity
    ): Boolean {
        return entity.m_6095_().m_204039_(tag)
    }

    /**
     * True when m_20202_ returns any entity, whatever that entity is.
     */
    private fun isRiding(player: ServerPlayer, entity: Entity): Boolean {
        return entity.m_20202_() != null
    }

    /**
     * Checks the ten positions directly below the entity's block position; any position that is
     * not air at any depth makes it false.
     */
    private fun hasNoBlockBelow(player: ServerPlayer, entity: Entity): Boolean {
        val level = entity.m_9236_()
        val pos = entity.m_20183_()
        // 下方 1~10 格全部为空气时才返回 true
        for (i in 1 until 11) {
            if (!level.m_8055_(pos.m_6625_(i)).m_60795_()) {
                return false
            }
        }
        return true
    }

    /**
     * Non-player entities fail at once; for players, the team value from m_5647_ must differ from
     * the shooter's, so a player on the shooter's team is excluded.
     */
    private fun isOtherPlayer(player: ServerPlayer, entity: Entity): Boolean {
        // 实体必须是Player，且队伍不同于发出者
        return entity is Player && entity.m_5647_() != player.m_5647_()
    }

    private fun isNotDragonPart(player: ServerPlayer, entity: Entity): Boolean {
        // 判断实体类型是否为EnderDragonPart
        return entity !is EnderDragonPart
    }

    /**
     * Stops at the first rejecting filter, so later filters are not evaluated for that entity.
     */
    private fun testAll(
        filters: List<BiFunction<ServerPlayer, Entity, Boolean>>,
        player: ServerPlayer,
        entity: Entity
    ): Boolean {
        for (filter in filters) {
            if (!filter.apply(player, entity)) {
                return false
            }
        }
        return true
    }

    /**
     * Used as the ProjectileUtil predicate in projectileTarget; a null filter counts as passing,
     * and the sight check uses the same range as the search.
     */
    private fun isValidTarget(
        shooter: Entity,
        filter: Predicate<Entity>?,
        maxRange: Double,
        entity: Entity
    ): Boolean {
        // The cheap identity and entity-state checks come first so the ray trace in
        // isWithinSightRange only runs for remaining candidates.
        return entity !== shooter
                && !entity.m_5833_() && entity.m_6087_()
                && (filter?.test(entity) ?: true)
                && isWithinSightRange(shooter, entity, maxRange)
    }

    /**
     * Measures from a bullet's own position or from other shooters' eye height to the target's box
     * center, then requires both range and an unobstructed block ray.
     */
    @JvmStatic
    fun isWithinSightRange(shooter: Entity, entity: Entity, maxRange: Double): Boolean {
        // Entities in different levels are never in sight, which also keeps the ray trace within
        // one level.
        if (entity.m_9236_() !== shooter.m_9236_()) {
            return false
        }
        val eyePos = if (shooter is EntityKineticBullet)
            getEyeOrBoxCenter(shooter)
        else
            Vec3(shooter.m_20185_(), shooter.m_20188_(), shooter.m_20189_())
        val targetPos = getEyeOrBoxCenter(entity)
        // Squared distances avoid a square root: maxRange 50 compares against 2500.
        if (targetPos.m_82557_(eyePos) > maxRange * maxRange) {
            return false
        }
        // Fluids are ignored and block collision shapes are used, so water never blocks while any
        // solid collider does.
        val result = BlockRayTrace.rayTraceBlocks(
            shooter.m_9236_(), ClipContext(
                eyePos, targetPos,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, shooter
            )
        )
        return result.m_6662_() == HitResult.Type.MISS
    }

    // 11. 视线检测（128 格内，按方块碰撞箱检测遮挡）
    @JvmStatic
    fun hasLineOfSight(shooter: Entity, targetPos: Vec3): Boolean {
        // Uses a fixed 128-block limit on the true distance from the shooter's eye height, and the
        // level's own clip instead of BlockRayTrace.
        val from = Vec3(shooter.m_20185_(), shooter.m_20188_(), shooter.m_20189_())
        val to = Vec3(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_)
        if (to.m_82554_(from) > 128.0) {
            return false
        }
        val hit = shooter.m_9236_().m_45547_(
            ClipContext(
                from, to,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, shooter
            )
        )
        return hit.m_6662_() == HitResult.Type.MISS
    }


    /**
     * Same range and ray rules as isWithinSightRange, but aimed at a point instead of an entity's
     * box center, with no level comparison.
     */
    @JvmStatic
    fun hasClearShot(shooter: Entity, targetPos: Vec3, maxRange: Double): Boolean {
        // 实体位置：若为子弹则取 getEyeOrBoxCenter（子弹当前位置），否则取眼睛高度
        val from = if (shooter is EntityKineticBullet)
            getEyeOrBoxCenter(shooter)
        else
            Vec3(shooter.m_20185_(), shooter.m_20188_(), shooter.m_20189_())
        val to = targetPos

        // 超过最大射击距离直接返回 false
        if (to.m_82557_(from) > maxRange * maxRange) return false

        // 从实体位置到 targetPos 的方块射线计算
        // 忽略流体，按方块碰撞箱检测
        val hit = BlockRayTrace.rayTraceBlocks(
            shooter.m_9236_(), ClipContext(
                from, to,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, shooter
            )
        )

        // MISS = 前方无方块阻挡
        return hit.m_6662_() == HitResult.Type.MISS
    }

    /**
     * Tests the block next to the entity's block position in its horizontal facing direction, at
     * the same height, by checking that block's face toward Direction.UP.
     */
    @JvmStatic
    fun isFacingSolidBlock(player: Player): Boolean {
        val level = player.m_9236_()
        val facing: Direction = player.m_6350_()
        val usePos = player.m_20183_().m_121945_(facing)
        val state = level.m_8055_(usePos)
        return state.m_60783_(level, usePos, Direction.UP)
    }

    // 12. raycastBlocks(shooter, range, partialTicks, includeFluids) - 方块视线射线
    @JvmStatic
    fun raycastBlocks(
        shooter: Entity,
        range: Double,
        partialTicks: Float,
        includeFluids: Boolean
    ): HitResult {
        // The end point is the start plus the look vector scaled by range; with range 20 the ray
        // ends 20 units along the look direction.
        val from = shooter.m_20299_(partialTicks)
        val look = shooter.m_20252_(partialTicks)
        val to = from.m_82520_(look.f_82479_ * range, look.f_82480_ * range, look.f_82481_ * range)
        return BlockRayTrace.rayTraceBlocks(
            shooter.m_9236_(), ClipContext(
                from, to, ClipContext.Block.COLLIDER,
                if (includeFluids) ClipContext.Fluid.ANY else ClipContext.Fluid.NONE, shooter
            )
        )
    }

    // 14. getDistanceToHit - 最近实体与方块碰撞距离
    @JvmStatic
    fun getDistanceToHit(shooter: Entity, maxRange: Double): Double {
        // Both searches use the full maxRange; the entity distance comes from the target's
        // distance to the shooter, while the block distance is measured from the eye position to
        // the hit location.
        val targetEntity = projectileTarget(shooter, maxRange)
        val entityDistance: Float? = targetEntity?.m_20270_(shooter)
        val blockResult = raycastBlocks(shooter, maxRange, 1f, false)
        val blockDistance: Double? = if (blockResult.m_6662_() !== HitResult.Type.MISS)
            shooter.m_20299_(1f).m_82554_(blockResult.m_82450_())
        else
            null

        // 返回较近的碰撞
        if (entityDistance != null && blockDistance != null) {
            // On a tie the block distance is returned; -1.0 means neither an entity nor a block
            // was hit.
            return if (entityDistance.toFloat() < blockDistance) entityDistance.toDouble() else blockDistance
        } else if (entityDistance != null) {
            return entityDistance.toDouble()
        } else if (blockDistance != null) {
            return blockDistance
        } else {
            return -1.0
        }
    }

    // 15. getEntitiesInCone - 扇形角度范围内所有实体（返回 List<Entity>）
    @JvmStatic
    fun getEntitiesInCone(shooter: Entity, range: Double, halfAngleDeg: Double): List<Entity> {
        // Searches from the shooter's box center (or a bullet's position) using a cube of side
        // 2*range, then trims to a sphere and to the cone.
        val entities = mutableListOf<Entity>()
        val lookVec = getLookVector(shooter)
        // An entity is kept when the dot product of the look vector and the unit vector toward it
        // exceeds cos(halfAngle): a half angle of 30 degrees gives about 0.866, so a direction
        // with dot 0.9 is inside and one exactly on the edge is not.
        val minCos = cos(halfAngleDeg * PI / 180.0)
        val center = getEyeOrBoxCenter(shooter)
        val searchBox = AABB(
            center.f_82479_ - range, center.f_82480_ - range, center.f_82481_ - range,
            center.f_82479_ + range, center.f_82480_ + range, center.f_82481_ + range
        )
        val nearby = shooter.m_9236_().m_45976_(Entity::class.java, searchBox)
        for (entity in nearby) {
            if (entity === shooter) continue
            val toEntity = getEyeOrBoxCenter(entity).m_82546_(center).m_82541_()
            // The cube query also returns corner entities farther than range; this squared check
            // removes them.
            if (center.m_82557_(getEyeOrBoxCenter(entity)) > range * range) continue
            if (lookVec.m_82526_(toEntity) > minCos) {
                entities.add(entity)
            }
        }
        // The final filter repeats the shooter exclusion and drops entities failing the same state
        // checks as isValidTarget.
        return entities.filter { it !== shooter && !it.m_5833_() && it.m_6087_() }.toMutableList()
    }

    // 16. getEntitiesInConeFromEye - 扇形角度范围内所有实体（从眼睛位置）
    @JvmStatic
    fun getEntitiesInConeFromEye(
        shooter: Entity,
        range: Double,
        halfAngleDeg: Double
    ): List<Entity> {
        // Identical to getEntitiesInCone except that the cone apex is the position from m_146892_,
        // while targets are still measured at their box centers.
        val entities = mutableListOf<Entity>()
        val center = shooter.m_146892_()
        val lookVec = getLookVector(shooter)
        val minCos = cos(halfAngleDeg * PI / 180.0)
        val searchBox = AABB(
            center.f_82479_ - range, center.f_82480_ - range, center.f_82481_ - range,
            center.f_82479_ + range, center.f_82480_ + range, center.f_82481_ + range
        )
        val nearby = shooter.m_9236_().m_45976_(Entity::class.java, searchBox)
        for (entity in nearby) {
            if (entity === shooter) continue
            val toEntity = getEyeOrBoxCenter(entity).m_82546_(center).m_82541_()
            if (center.m_82557_(getEyeOrBoxCenter(entity)) > range * range) continue
            if (lookVec.m_82526_(toEntity) > minCos) {
                entities.add(entity)
            }
        }
        return entities.filter { it !== shooter && !it.m_5833_() && it.m_6087_() }.toMutableList()
    }

    // 21. getHeldGunPair - 主手物品配对（返回 Pair<IGun?, ItemStack>）
    @JvmStatic
    fun getHeldGunPair(entity: LivingEntity): Pair<IGun?, ItemStack> {
        // The IGun part is null when the main-hand stack is not a gun; the stack is returned
        // either way.
        val stack = entity.m_21205_()
        return Pair(IGun.getIGunOrNull(stack), stack)
    }

    /**
     * Compares the group lists in order; two stacks that both lack the list are treated as the
     * same because both sides are null.
     */
    @JvmStatic
    fun hasSameGunTag(stack: ItemStack, held: ItemStack): Boolean {
        val stackGroups = setTagList(stack)
        val heldGroups = setTagList(held)
        return stackGroups == heldGroups
    }

    /**
     * Copies the hit only when its position is a mutable BlockPos, keeping location, direction and
     * the inside flag; otherwise the same object is returned.
     */
    @JvmStatic
    fun toImmutableHit(result: BlockHitResult): BlockHitResult {
        // 可变坐标转为不可变坐标，避免后续被修改
        return if (result.m_82425_() is BlockPos.MutableBlockPos)
            BlockHitResult(result.m_82450_(), result.m_82434_(), result.m_82425_().m_7949_(), result.m_82436_())
        else
            result
    }

    // 18. getEyeOrBoxCenter - 灵活获取玩家/实体眼睛或包围盒中心的位置向量
    @JvmStatic
    fun getEyeOrBoxCenter(entity: Entity): Vec3 {
        // 若为子弹实体，返回子弹的当前位置
        if (entity is EntityKineticBullet) return entity.m_20182_()

        // 其他实体：取包围盒中心
        return entity.m_20191_().m_82399_()
    }

    /**
     * Casts from the eye along the look direction up to range, searching a box swept along the
     * look vector and grown by 1 in every direction, and returns the nearest entity passing
     * isValidTarget, or null.
     */
    @JvmStatic
    fun projectileTarget(shooter: Entity, range: Double, filter: Predicate<Entity>? = null): Entity? {
        val start = shooter.m_146892_()
        val look = getLookVector(shooter)
        val end = start.m_82549_(look.m_82490_(range))
        val searchBox = shooter.m_20191_()
            .m_82369_(look.m_82490_(range))
            .m_82400_(1.0)
        val entityResult = ProjectileUtil.m_37287_(
            shooter, start, end, searchBox,
            { entity -> isValidTarget(shooter, filter, range, entity) },
            range * range
        )
        return entityResult?.m_82443_()
    }

    /**
     * Queues the callback with no handler and no player, so no cooldown check applies.
     */
    @JvmStatic
    fun scheduleCallback(delayTicks: Int, callback: (ActionContext) -> Unit) {
        TaczExpandsMod.scheduledTasks.add(
            ActionContext(
                null as ShotHandler?, null, callback,
                delayTicks
            )
        )
    }

    /**
     * A non-null player on cooldown for this handler makes the call return without queuing; a null
     * player always queues.
     */
    @JvmStatic
    fun scheduleCallback(
        handler: ShotHandler,
        player: ServerPlayer?,
        delayTicks: Int,
        callback: (ActionContext) -> Unit
    ) {
        // 管线内部前置检查：若有冷却中的同枪玩家则跳过
        if (player != null && ExpandManager.isOnCooldown(player, handler)) return
        TaczExpandsMod.scheduledTasks.add(
            ActionContext(
                handler, player, callback,
                delayTicks
            )
        )
    }

    /**
     * Same cooldown rule as the four-argument overload, but the context also carries false and
     * checkCallback.
     */
    @JvmStatic
    fun scheduleCallback(
        handler: ShotHandler,
        player: ServerPlayer?,
        delayTicks: Int,
        callback: (ActionContext) -> Unit,
        checkCallback: (ActionContext) -> Unit
    ) {
        // 管线内部前置检查：若有冷却中的同枪玩家则跳过
        if (player != null && ExpandManager.isOnCooldown(player, handler)) return
        TaczExpandsMod.scheduledTasks.add(
            ActionContext(
                handler, player, callback,
                delayTicks, false, checkCallback
            )
        )
    }

    /**
     * Living shooters use the built-in m_142582_ check with no distance rule here; other shooters
     * go through the range and clip test below.
     */
    @JvmStatic
    fun canSee(shooter: Entity, target: Entity): Boolean {
        // LivingEntity 使用原版视线检测
        if (shooter is LivingEntity) return shooter.m_142582_(target)

        // 非 LivingEntity 使用 clip 检测两者眼睛之间的视线
        if (target.m_9236_() !== shooter.m_9236_()) return false

        // Both points use the entities' eye height, unlike isWithinSightRange which aims at the
        // target's box center.
        val start = Vec3(shooter.m_20185_(), shooter.m_20188_(), shooter.m_20189_())
        val end = Vec3(target.m_20185_(), target.m_20188_(), target.m_20189_())

        if (end.m_82554_(start) > 128.0) return false

        val hitResult = shooter.m_9236_().m_45547_(
            ClipContext(
                start, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, shooter
            )
        )
        return hitResult.m_6662_() == HitResult.Type.MISS
    }

    /**
     * Adds the cost of every completed level and then the fraction of the current level: level 2
     * at progress 0.5 gives 7 + 9 for levels 0 and 1 plus (11 * 0.5).toInt() = 5, total 21.
     */
    @JvmStatic
    fun getTotalExperience(player: Player): Int {
        var total = 0
        val currentLevel = player.f_36078_

        // 加上从 0 级到当前等级累计的经验（每个等级的需求不同）
        for (i in 0 until currentLevel) {
            // Loops once per level, so the cost grows linearly with the player's level.
            total += getXpForLevel(i)
        }

        // 加上当前等级进度经验
        total += (getXpForLevel(player.f_36078_) * player.f_36080_).toInt()

        return total
    }

    /**
     * Piecewise linear cost per level: level 14 costs 35, level 15 costs 37 and level 30 costs
     * 112, with steps of 2, 5 and 9 per level in the three bands.
     */
    private fun getXpForLevel(level: Int): Int {
        // 经验计算公式（Minecraft 等级经验公式）
        if (level >= 30) {
            return 112 + (level - 30) * 9
        } else if (level >= 15) {
            return 37 + (level - 15) * 5
        } else {
            return 7 + level * 2
        }
    }
}
