/*
 * Reacts to a bullet's entity and block hits by moving the bullet to the hit point and playing
 * matching particles and sounds. A static BulletRayTracer held in a BlockRayTrace field, reached
 * by reflection, ties the calls together. prepareTracer must run before a ray trace: it clears
 * that field and stores a new tracer only for a server-side trace started by an
 * EntityKineticBullet. onEntityHit and onBlockHit then act only when the stored tracer belongs to
 * the bullet passed in. The field name comes from the strings table filled in the init block.
 */
package group.taczexpands.dist

import com.tacz.guns.entity.EntityKineticBullet
import com.tacz.guns.util.block.BlockRayTrace
import java.lang.reflect.Field
import me.muksc.tacztweaks.core.BulletRayTracer
import me.muksc.tacztweaks.data.manager.BulletInteractionManager
import me.muksc.tacztweaks.data.manager.BulletParticlesManager
import me.muksc.tacztweaks.data.manager.BulletSoundsManager
import me.muksc.tacztweaks.mixin.accessor.ClipContextAccessor
import me.muksc.tacztweaks.mixininterface.features.EntityKineticBulletExtension
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.ClipContext
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3
import net.minecraft.world.phys.shapes.EntityCollisionContext

/**
 * 子弹命中回调：处理实体/方块命中时的子弹位置、粒子与音效。
 */
@Suppress("unused")
object BulletHitHandler {

    /** BlockRayTrace 中保存当前 tracer 的静态字段（通过反射访问，找不到时为 null） */
    private val tracerField: Field? by lazy {
        try {
            // The lookup runs lazily on first use, after the init block has filled strings. A
            // missing field yields null, and every handler then returns early without effects.
            BlockRayTrace::class.java.getDeclaredField(strings[4])
                .apply { isAccessible = true }
        } catch (e: NoSuchFieldException) {
            null
        }
    }

    // ── 实体命中 ──────────────────────────────────────────────────────────────

    /**
     * 处理实体命中：更新子弹位置并播放粒子与音效。
     */
    fun onEntityHit(
        bullet: EntityKineticBullet,
        result: EntityKineticBullet.EntityResult,
        isHeadshot: Boolean,
        canHarm: Boolean
    ) {
        // The field is static, hence get(null). If no tracer is stored, or the value is not a
        // BulletRayTracer, nothing happens.
        val tracer = tracerField?.get(null) as? BulletRayTracer ?: return
        // Hits of other bullets during this trace are ignored.
        if (tracer.entity != bullet) return

        (bullet as EntityKineticBulletExtension).`tacztweaks$setPosition`(result.hitPos)

        // 直接用传入的标志构造结果，再播特效
        val interactionResult = BulletInteractionManager.InteractionResult(isHeadshot, canHarm)
        // The flags are passed straight to InteractionResult instead of being computed by
        // BulletInteractionManager. The same result picks both the particle type and the sound
        // type.
        BulletParticlesManager.handleEntityParticle(
            particleTypeForEntity(interactionResult),
            tracer.level,
            bullet,
            result.hitPos,
            result.entity
        )
        BulletSoundsManager.handleEntitySound(
            soundTypeForEntity(interactionResult),
            tracer.level,
            bullet,
            result.hitPos,
            result.entity
        )
    }

    // ── 方块命中 ──────────────────────────────────────────────────────────────

    /**
     * 重置 tracer 状态；若为服务端上子弹发起的射线检测，则创建新的 BulletRayTracer。
     */
    fun prepareTracer(level: Level, context: ClipContext) {
        // 清空上一次残留
        tracerField?.set(null, null) ?: return
        // The elvis return fires only when tracerField is null, so any earlier tracer is cleared
        // first. Client-side traces leave the field null.
        if (level !is ServerLevel) return
        val context1 = (context as ClipContextAccessor).collisionContext
        if (context1 !is EntityCollisionContext) return
        val entity = context1.m_193113_()
        // tracerField cannot be null here because the line above already returned in that case. A
        // non-bullet entity returns before set, leaving the field cleared.
        tracerField!!.set(null, BulletRayTracer((entity as? EntityKineticBullet) ?: return, level, context))
    }

    /**
     * 处理方块命中：更新子弹位置并播放粒子与音效。
     *
     * 若交互结果要求穿透则返回 null，否则返回原 result。
     */
    fun onBlockHit(
        bullet: EntityKineticBullet,
        result: BlockHitResult?,
        state: BlockState?
    ): BlockHitResult? {
        // Every early exit hands back the original result untouched.
        val tracer = tracerField?.get(null) as? BulletRayTracer ?: return result
        if (tracer.entity != bullet) return result
        // A null result, a MISS, or a missing state skips the position update and the effects.
        if (result == null || result.m_6662_() == HitResult.Type.MISS || state == null) return result

        (bullet as EntityKineticBulletExtension).`tacztweaks$setPosition`(result.m_82450_())

        // Unlike the entity path, the block interaction is computed by the manager from bullet,
        // hit and state.
        val interactionResult = BulletInteractionManager.handleBlockInteraction(
            bullet,
            result,
            state
        )

        BulletParticlesManager.handleBlockParticle(
            particleTypeForBlock(interactionResult),
            tracer.level,
            bullet,
            result,
            state
        )
        BulletSoundsManager.handleBlockSound(
            soundTypeForBlock(interactionResult),
            tracer.level,
            bullet,
            result,
            state
        )

        // Piercing replaces the hit with null; otherwise the same BlockHitResult object is
        // returned.
        return if (interactionResult.pierce) null else result
    }

    // ── 子弹位置 ─────────────────────────────────────────────────────────────

    /** 将子弹位置设为 vec */
    fun setBulletPosition(bullet: EntityKineticBullet, vec: Vec3) {
        (bullet as EntityKineticBulletExtension).`tacztweaks$setPosition`(vec)
    }

    // ── 字符串 ────────────────────────────────────────────────────────────────

    private lateinit var strings: Array<String>

    init {
        // Runs once, when the object is first accessed.
        initStrings()
    }

    private fun initStrings() {
        // Five entries; tracerField reads the one at index 4.
        strings = arrayOf(
            StringDecryptor.decrypt("", -277432880),
            StringDecryptor.decrypt("", -516012717),
            StringDecryptor.decrypt("", -1774473888),
            StringDecryptor.decrypt("", -1633037691),
            StringDecryptor.decrypt("", 1567183375),
        )
    }

    // ── 穿刺结果转特效类型 ────────────────────────────────────────────────────

    private fun soundTypeForEntity(result: BulletInteractionManager.InteractionResult) = when {
        // condition is tested before pierce, so a result with both set maps to KILL.
        result.condition -> BulletSoundsManager.EEntitySoundType.KILL
        result.pierce -> BulletSoundsManager.EEntitySoundType.PIERCE
        else -> BulletSoundsManager.EEntitySoundType.HIT
    }

    private fun particleTypeForEntity(result: BulletInteractionManager.InteractionResult) = when {
        result.condition -> BulletParticlesManager.EEntityParticleType.KILL
        result.pierce -> BulletParticlesManager.EEntityParticleType.PIERCE
        else -> BulletParticlesManager.EEntityParticleType.HIT
    }

    /**
     * The block mapping uses the same precedence, with condition giving BREAK; otherwise it falls
     * to PIERCE, then to HIT when neither flag is set.
     */
    private fun soundTypeForBlock(result: BulletInteractionManager.InteractionResult) = when {
        result.condition -> BulletSoundsManager.EBlockSoundType.BREAK
        result.pierce -> BulletSoundsManager.EBlockSoundType.PIERCE
        else -> BulletSoundsManager.EBlockSoundType.HIT
    }

    private fun particleTypeForBlock(result: BulletInteractionManager.InteractionResult) = when {
        result.condition -> BulletParticlesManager.EBlockParticleType.BREAK
        result.pierce -> BulletParticlesManager.EBlockParticleType.PIERCE
        else -> BulletParticlesManager.EBlockParticleType.HIT
    }
}
