/*
 * Resolves an EntitySelector config into the list of entities a skill action works on for one
 * bullet event. A selector may have a parent selector. The parent's first target is the anchor
 * entity for SELF, HURT on block hits, NEARBY, LOOK and SELECTOR, and the event's player is used
 * instead when there is no parent or the parent finds nothing. prepareTargets should run before
 * getTargets: it converts candidate entries into the bindings resolveParam substitutes into
 * argument strings, prepares the parent chain, and can cache early. Most branches share one shape:
 * read a limit and a type key from the arguments, filter by type, then take the limit.
 */
package group.taczexpands.dist

import com.mojang.brigadier.StringReader
import com.tacz.guns.api.event.common.EntityHurtByGunEvent
import net.minecraft.commands.arguments.selector.EntitySelectorParser
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3
import net.minecraftforge.server.ServerLifecycleHooks

/**
 * Instances hold state: prepareTargets rewrites candidates, and once cachedTargets is set, the
 * same list is returned for every later event.
 */
class TargetSelector(val context: EntitySelector) {

    /**
     * The parent chain is built eagerly and recursively, so a chain of two parents constructs
     * three selectors, each with its own cache and bindings.
     */
    val parent: TargetSelector?    = context.parentSelector()?.let { TargetSelector(it) }
    /**
     * Rewritten on every prepareTargets call, even when targets are cached, and passed to
     * ExpressionEvaluator for each argument lookup. It is null until the first prepare.
     */
    var candidates: List<ExpressionBinding>?        = null
    /**
     * A null value means the targets are not yet resolved. Nothing in this class clears it once
     * set.
     */
    var cachedTargets: List<Entity>?      = null

    /**
     * Looks up the raw argument by key and substitutes candidate bindings into it. Callers either
     * treat a null result as missing and use a default, or force it with !!, which throws.
     */
    fun resolveParam(eventContext: BulletEventContext, raw: String): String? = ExpressionEvaluator.replaceArgValues(context.arguments()[raw], candidates, eventContext, null);

    fun prepareTargets(eventContext: BulletEventContext) {
        // The bindings are refreshed before the cache check, so even a cached selector resolves
        // its arguments against the current event.
        candidates = EntryConverter.convertList(context.candidateEntries(), eventContext)
        // An already cached selector returns here and leaves its parent unprepared for this event.
        if (cachedTargets != null) return
        // The parent is prepared before this selector can cache, because selectTargets asks
        // parent.firstTarget for the anchor.
        parent?.prepareTargets(eventContext)

        if (context.cacheOnPrepare()) {
            cachedTargets = getTargets(eventContext)
        }
    }

    private fun selectTargets(eventContext: BulletEventContext): List<Entity> {
        // Example: a parent of type NONE yields an empty list, so firstTarget is null and the
        // anchor becomes the event's player.
        val parentEntity: Entity = parent?.firstTarget(eventContext) ?: eventContext.player

        val targets: List<Entity> = when (context.selectorType()) {
            SelectorType.SELF -> listOf(parentEntity)

            // An event with no entity gives an empty list rather than failing.
            SelectorType.TARGET -> eventContext.entity?.let { listOf(it) } ?: emptyList()

            // Three cases. A block-hit event uses the anchor plus the bullet's hurt records. An
            // event with an entity uses that entity plus the records. Any other event uses the
            // records alone, and only for KineticBulletEvent or HurtByGunContext.
            SelectorType.HURT -> {
                val countParam = lookupKeys[8]
                val maxCount = this.resolveParam(eventContext, countParam)?.toIntOrNull()
                val requireTypeParam = lookupKeys[9]
                val requiredType = context.arguments()[requireTypeParam] ?: lookupKeys[10]
                val onlyHitParam = lookupKeys[11]
                // onlyHit is true only when the argument equals lookupKeys[12] exactly; a missing
                // argument leaves it false.
                val onlyHit = context.arguments()[onlyHitParam] == lookupKeys[12]

                if (eventContext is KineticBulletBlockHitEvent) {
                    val bullet = eventContext.bullet ?: return emptyList()
                    val hitTargets = listOf(parentEntity)
                    // Keys of hurtRecords are cast to EntityHurtByGunEvent.Pre, so any other key
                    // type throws. Records whose hurtEntity is null are dropped by mapNotNull.
                    val hitSource = BulletTraceState.fromBullet(bullet).hurtRecords
                    // when onlyHit is set, keep only the records flagged as hits
                    val filteredSource = hitSource.filterValues { entry ->
                        if (onlyHit) entry else true
                    }.keys
                    // The type filter binds to the records alone: the anchor is kept whatever its
                    // type and counts toward maxCount. No de-duplication is done, so the same
                    // entity can appear both as the anchor and among the records.
                    val combinedList = hitTargets + filteredSource.mapNotNull { (it as EntityHurtByGunEvent.Pre).hurtEntity }.filter { entity ->
                        when {
                            requiredType == lookupKeys[13] -> true
                            requiredType == lookupKeys[14] && entity is LivingEntity -> true
                            requiredType == lookupKeys[15] && entity is ServerPlayer -> true
                            else -> false
                        }
                    }
                    // take needs a limit of zero or more. For example, a limit of 2 with the event
                    // entity and three records keeps the event entity and the first record.
                    if (maxCount != null) combinedList.take(maxCount) else combinedList
                } else if (eventContext.entity != null) {
                    val bullet = eventContext.bullet ?: return emptyList()
                    // Same shape as the block-hit case, with the event's entity in front instead
                    // of the anchor.
                    val hitTargets = listOf(eventContext.entity!!)
                    val hitSource = BulletTraceState.fromBullet(bullet).hurtRecords
                    val filteredSource = hitSource.filterValues { entry ->
                        if (onlyHit) entry else true
                    }.keys
                    val combinedList = hitTargets + filteredSource.mapNotNull { (it as EntityHurtByGunEvent.Pre).hurtEntity }.filter { entity ->
                        when {
                            // The type keys are read from slots 16 to 18, separate from those of
                            // the block-hit case.
                            requiredType == lookupKeys[16] -> true
                            requiredType == lookupKeys[17] && entity is LivingEntity -> true
                            requiredType == lookupKeys[18] && entity is ServerPlayer -> true
                            else -> false
                        }
                    }
                    if (maxCount != null) combinedList.take(maxCount) else combinedList
                } else {
                    // Any other event kind selects nothing. For the two accepted kinds, a null
                    // bullet makes the !! throw.
                    if (eventContext !is KineticBulletEvent && eventContext !is HurtByGunContext) return emptyList()
                    val hitSource = BulletTraceState.fromBullet(eventContext.bullet!!).hurtRecords
                    val filteredSource = hitSource.filterValues { entry ->
                        if (onlyHit) entry else true
                    }.keys

                    // Without a leading entity, the type filter and the limit both apply to the
                    // records alone.
                    filteredSource.mapNotNull { (it as EntityHurtByGunEvent.Pre).hurtEntity }.filter { entity ->
                        when {
                            requiredType == lookupKeys[19] -> true
                            requiredType == lookupKeys[20] && entity is LivingEntity -> true
                            requiredType == lookupKeys[21] && entity is ServerPlayer -> true
                            else -> false
                        }
                    }.let { list ->
                        if (maxCount != null) list.take(maxCount) else list
                    }
                }
            }

            SelectorType.BULLET_PATH -> {
                // A limit that is missing or not an integer means no limit, and a range that is
                // missing or not a number becomes 5.0.
                val maxCount = this.resolveParam(eventContext, lookupKeys[35])?.toIntOrNull()
                val resType = context.arguments()[lookupKeys[36]] ?: lookupKeys[37]
                val searchRange = this.resolveParam(eventContext, lookupKeys[38])?.toDoubleOrNull() ?: 5.0
                val bullet = eventContext.bullet ?: return emptyList()
                val bulletPos = bullet.m_20182_()
                // the bullet's box grown by the range and stretched back along its motion
                val sweptBox = bullet.m_20191_().m_82400_(searchRange).m_82369_(bullet.m_20184_().m_82490_(-1.0)).m_82400_(1.0)
                // Every entity in the swept box must then pass GunTargetFilters.hasLineOfSight
                // from the bullet's current position, and then the type filter.
                bullet.m_9236_().m_45933_(bullet, sweptBox).mapNotNull { it }.filter { entity ->
                    GunTargetFilters.hasLineOfSight(entity, bulletPos)
                }.filter { entity ->
                    when {
                        resType == lookupKeys[39] -> true
                        resType == lookupKeys[40] && entity is LivingEntity -> true
                        resType == lookupKeys[41] && entity is ServerPlayer -> true
                        else -> false
                    }
                }.let { list ->
                    if (maxCount != null) list.take(maxCount) else list
                }
            }

            // Two modes, chosen by whether the searchAll argument parses as an integer: counting
            // hurt records near the hit point, or a box search around it.
            SelectorType.HIT_AREA -> {
                val maxCountParam = lookupKeys[22]
                val maxCount = this.resolveParam(eventContext, maxCountParam)?.toIntOrNull()
                val resTypeParam = lookupKeys[23]
                val resType = context.arguments()[resTypeParam] ?: lookupKeys[24]
                val searchRangeParam = lookupKeys[25]
                val maxRange = this.resolveParam(eventContext, searchRangeParam)?.toDoubleOrNull() ?: 5.0
                val searchParam = lookupKeys[26]
                val searchAll = this.resolveParam(eventContext, searchParam)?.toIntOrNull()
                val onlyHitParam = lookupKeys[27]
                val onlyHit = context.arguments()[onlyHitParam] == lookupKeys[28]

                val bullet = eventContext.bullet ?: return emptyList()
                // An event that has a bullet but no hitVec throws here.
                val hitPos = eventContext.hitVec!!
                if (searchAll != null) {
                    val hitSource = BulletTraceState.fromBullet(bullet).hurtRecords
                    val filteredSource = hitSource.filterValues { entry ->
                        if (onlyHit) entry else true
                    }.keys

                    // The hurt-record mode checks distance but not line of sight.
                    filteredSource.mapNotNull { entity -> (entity as EntityHurtByGunEvent.Pre).hurtEntity }.filter { entity ->
                        when {
                            resType == lookupKeys[32] -> true
                            resType == lookupKeys[33] && entity is LivingEntity -> true
                            resType == lookupKeys[34] && entity is ServerPlayer -> true
                            else -> false
                        }
                    }.filter { entity -> entity.m_20238_(hitPos) <= maxRange * maxRange }.let { list ->
                        // fewer hurt entities than required selects nothing
                        if (list.size >= searchAll) {
                            if (maxCount != null) list.take(maxCount) else list
                        } else emptyList()
                    }
                } else {
                    // The box spans maxRange on each side of the hit point on every axis: a
                    // component of 10 with range 5 spans 5 to 15.
                    val minX = hitPos.f_82479_ - maxRange
                    val maxX = hitPos.f_82479_ + maxRange

                    val minY = hitPos.f_82480_ - maxRange
                    val maxY = hitPos.f_82480_ + maxRange

                    val minZ = hitPos.f_82481_ - maxRange
                    val maxZ = hitPos.f_82481_ + maxRange

                    // In the box mode, entities must have line of sight to the hit point.
                    bullet.m_9236_().m_45933_(bullet, AABB(minX, minY, minZ, maxX, maxY, maxZ)).mapNotNull { it }.filter { entity ->
                        GunTargetFilters.hasLineOfSight(entity, hitPos)
                    }.filter { entity ->
                        when {
                            resType == lookupKeys[29] -> true
                            resType == lookupKeys[30] && entity is LivingEntity -> true
                            resType == lookupKeys[31] && entity is ServerPlayer -> true
                            else -> false
                        }
                    }.let { list ->
                        if (maxCount != null) list.take(maxCount) else list
                    }
                }
            }

            SelectorType.NEARBY -> {
                val center = parentEntity
                // The anchor is the centre of the box, and the range defaults to 5.0 when missing
                // or not numeric.
                val maxCount = this.resolveParam(eventContext, lookupKeys[0])?.toIntOrNull()
                val validType = context.arguments()[lookupKeys[1]] ?: lookupKeys[2]
                val range = this.resolveParam(eventContext, lookupKeys[3])?.toDoubleOrNull() ?: 5.0

                val blockBounds = AABB(
                    center.m_20185_() - range, center.m_20186_() - range, center.m_20189_() - range,
                    center.m_20185_() + range, center.m_20186_() + range, center.m_20189_() + range
                )
                val candidates: List<Entity> = when {
                    // With a negative range and validType equal to lookupKeys[4], the box query
                    // still runs, using that negative range.
                    !(range < 0.0 && validType != lookupKeys[4]) -> {
                        val hitEntities = center.m_9236_().m_45933_(center, blockBounds)
                        hitEntities
                    }

                    // a negative range selects every player in the same level
                    else -> {
                        // The player list comes from the running server and is narrowed to players
                        // whose m_9236_ equals the anchor's.
                        val allPlayers = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_()
                        allPlayers.filter { it.m_9236_() == center.m_9236_() }
                    }
                }

                candidates.filter { entity ->
                    when {
                        // The three-way type filter used across branches: one key keeps every
                        // entity, one keeps only LivingEntity, one keeps only ServerPlayer, and
                        // any other value keeps nothing.
                        validType == lookupKeys[5] -> true
                        validType == lookupKeys[6] && entity is LivingEntity -> true
                        validType == lookupKeys[7] && entity is ServerPlayer -> true
                        else -> false
                    }
                }.let { list ->
                    if (maxCount != null) list.take(maxCount) else list
                }
            }

            SelectorType.CONE -> {
                val maxCount = this.resolveParam(eventContext, lookupKeys[52])?.toIntOrNull()
                val validType = context.arguments()[lookupKeys[53]] ?: lookupKeys[54]
                // The centre, pitch, yaw, range and maxDistance arguments are required: a missing
                // or non-numeric value throws through !! or the parse. Only fov has a default,
                // 1.0.
                val centerX = this.resolveParam(eventContext, lookupKeys[55])!!.toDouble()
                val centerY = this.resolveParam(eventContext, lookupKeys[56])!!.toDouble()
                val centerZ = this.resolveParam(eventContext, lookupKeys[57])!!.toDouble()
                val pitch = this.resolveParam(eventContext, lookupKeys[58])!!.toFloat()
                val yaw = this.resolveParam(eventContext, lookupKeys[59])!!.toFloat()
                val range = this.resolveParam(eventContext, lookupKeys[60])!!.toDouble()
                val fov = this.resolveParam(eventContext, lookupKeys[61])?.toFloatOrNull() ?: 1.0f
                val maxDistance = this.resolveParam(eventContext, lookupKeys[62])!!.toDouble()
                val center = Vec3(centerX, centerY, centerZ)
                // This branch ignores the anchor; the cone is placed entirely by its arguments.
                val coneFilter = ViewCone(center, yaw, pitch, range, fov, maxDistance)
                // Candidates come from a cube with maxDistance on each side of the centre, so a
                // maxDistance of 10 gives a cube 20 blocks wide.
                val blockBounds = AABB(center, center).m_82400_(maxDistance)
                // The query runs in the event player's level, whatever level the anchor is in.
                val hitEntities = eventContext.player.m_9236_().m_45933_(null, blockBounds)

                hitEntities.filterNotNull().filter { entity ->
                    when {
                        validType == lookupKeys[63] -> true
                        validType == lookupKeys[64] && entity is LivingEntity -> true
                        validType == lookupKeys[65] && entity is ServerPlayer -> true
                        else -> false
                    }
                }.filter { coneFilter.contains(GunTargetFilters.getEyeOrBoxCenter(it)) && GunTargetFilters.hasLineOfSight(it, center) }.let { list ->
                    if (maxCount != null) list.take(maxCount) else list
                }
            }

            SelectorType.LOOK -> {
                val center = parentEntity
                val maxCount = this.resolveParam(eventContext, lookupKeys[42])?.toIntOrNull()
                val validType = context.arguments()[lookupKeys[43]] ?: lookupKeys[44]
                // The range defaults to 45.0, and the maximum distance defaults to
                // CommonConfig.timeout.
                val range = this.resolveParam(eventContext, lookupKeys[45])?.toDoubleOrNull() ?: 45.0
                val maxDistance = this.resolveParam(eventContext, lookupKeys[46])?.toDoubleOrNull() ?: CommonConfig.timeout.get().toDouble()
                val onlyHitParam = lookupKeys[47]
                val onlyHit = context.arguments()[onlyHitParam] ?: lookupKeys[48]
                when (onlyHit) {
                    // This mode returns at most the single entity from projectileTarget and
                    // ignores both the limit and the type argument.
                    lookupKeys[49] -> GunTargetFilters.projectileTarget(center, maxDistance)?.let { hitTarget ->
                        listOf(hitTarget)
                    } ?: emptyList()

                    lookupKeys[50] -> {
                        // Entities found in the cone from the anchor's eye must also pass
                        // GunTargetFilters.canSee from the anchor.
                        GunTargetFilters.getEntitiesInConeFromEye(center, maxDistance, range).filter { hitEntity -> GunTargetFilters.canSee(center, hitEntity) }.filter { entity ->
                            when {
                                validType == lookupKeys[51] -> true
                                // Unlike the shared filter, this one has no LivingEntity case: any
                                // value other than lookupKeys[51] keeps ServerPlayer targets only.
                                entity is ServerPlayer -> true
                                else -> false
                            }
                        }.let { list ->
                            if (maxCount != null) list.take(maxCount) else list
                        }
                    }

                    else -> emptyList()
                }
            }

            SelectorType.SELECTOR -> {
                // The command string can hold candidate bindings, which are substituted before
                // parsing. A missing argument selects nothing.
                val command = this.resolveParam(eventContext, lookupKeys[66]) ?: return emptyList()
                val reader = EntitySelectorParser(StringReader(command), true)
                // A malformed selector string makes the parser throw, and the exception is not
                // caught here.
                val selector = reader.m_121377_()
                // The command source is taken from the anchor entity through m_20203_, adjusted
                // with m_81325_(4), and given the current server.
                val commandContext = parentEntity.m_20203_().m_81325_(4).m_165484_(ServerLifecycleHooks.getCurrentServer())
                selector.m_121160_(commandContext)
            }

            // As a parent, a NONE selector makes its child fall back to the event's player.
            SelectorType.NONE -> emptyList()
        }
        return targets
    }

    /**
     * Goes through getTargets, so it uses the cache when there is one. It returns null when
     * nothing is selected.
     */
    fun firstTarget(eventContext: BulletEventContext): Entity? = getTargets(eventContext).firstOrNull()

    /**
     * A cached list wins. Otherwise cacheOnResolve stores the first result computed; without it,
     * every call selects again. For example, with cacheOnResolve set, a second call during a later
     * event returns the first event's list.
     */
    fun getTargets(eventContext: BulletEventContext): List<Entity> = cachedTargets ?: if (context.cacheOnResolve()) selectTargets(eventContext).also { cachedTargets = it } else selectTargets(eventContext)

    companion object {
        // Filled once by the companion's init block before any selectTargets call reads it.
        private lateinit var lookupKeys: Array<String>

        init {
            initLookupKeys()
        }

        private fun initLookupKeys() {
            // 67 entries, read by index and grouped by branch: 0 to 7 for NEARBY, 8 to 21 for
            // HURT, 22 to 34 for HIT_AREA, 35 to 41 for BULLET_PATH, 42 to 51 for LOOK, 52 to 65
            // for CONE, and 66 for SELECTOR. Reordering entries changes the meaning of each
            // branch's lookups.
            lookupKeys = arrayOf(StringDecryptor.decrypt("", 1585518227), StringDecryptor.decrypt("", 64298398), StringDecryptor.decrypt("", -1640749068), StringDecryptor.decrypt("", 964520670), StringDecryptor.decrypt("", -828366145), StringDecryptor.decrypt("", 1714370851), StringDecryptor.decrypt("", -611279709), StringDecryptor.decrypt("", 1398731279), StringDecryptor.decrypt("", 1134283375), StringDecryptor.decrypt("", -2135881564), StringDecryptor.decrypt("", -1484024389), StringDecryptor.decrypt("", -40030541), StringDecryptor.decrypt("", 676110502), StringDecryptor.decrypt("", -2138054011), StringDecryptor.decrypt("", 1542483207), StringDecryptor.decrypt("", 2012589844), StringDecryptor.decrypt("", 1841603872), StringDecryptor.decrypt("", 1702513378), StringDecryptor.decrypt("", 657910281), StringDecryptor.decrypt("", -1728323151), StringDecryptor.decrypt("", -2018090849), StringDecryptor.decrypt("", 763970495), StringDecryptor.decrypt("", 144271033), StringDecryptor.decrypt("", 1051660807), StringDecryptor.decrypt("", -292513309), StringDecryptor.decrypt("", -1709412351), StringDecryptor.decrypt("", -1660809969), StringDecryptor.decrypt("", -1845713264), StringDecryptor.decrypt("", 2001264527), StringDecryptor.decrypt("", 1421686951), StringDecryptor.decrypt("", 2081086163), StringDecryptor.decrypt("", -970901776), StringDecryptor.decrypt("", 1290771539), StringDecryptor.decrypt("", 1708628725), StringDecryptor.decrypt("", -264332004), StringDecryptor.decrypt("", 782263944), StringDecryptor.decrypt("", -867692150), StringDecryptor.decrypt("", 1865268943), StringDecryptor.decrypt("", -581773315), StringDecryptor.decrypt("", -385984985), StringDecryptor.decrypt("", -2121974821), StringDecryptor.decrypt("", -181205554), StringDecryptor.decrypt("", 815706140), StringDecryptor.decrypt("", 1181368331), StringDecryptor.decrypt("", -177728766), StringDecryptor.decrypt("", -1955254826), StringDecryptor.decrypt("", -905695780), StringDecryptor.decrypt("", 877689058), StringDecryptor.decrypt("", 1560835116), StringDecryptor.decrypt("", -1341087476), StringDecryptor.decrypt("", -382352083), StringDecryptor.decrypt("", 89769742), StringDecryptor.decrypt("", 394465124), StringDecryptor.decrypt("", 943223428), StringDecryptor.decrypt("", 353604243), StringDecryptor.decrypt("", -1367207848), StringDecryptor.decrypt("", -1773764207), StringDecryptor.decrypt("", -1747588679), StringDecryptor.decrypt("", 1373027105), StringDecryptor.decrypt("", 1576190331), StringDecryptor.decrypt("", 897403088), StringDecryptor.decrypt("", -1249778115), StringDecryptor.decrypt("", -1254765977), StringDecryptor.decrypt("", -1462317401), StringDecryptor.decrypt("", 1525021039), StringDecryptor.decrypt("", 1010096024), StringDecryptor.decrypt("", 197259089))
        }
    }
}
