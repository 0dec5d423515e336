/*
 * Keeps the live grapple links made by bullets: entity-to-entity links (EntityPushHandler) and
 * entity-to-block links (BlockGrappleLink), held in two static lists behind the single instance. A
 * hit adds a link, sends an attach TraceDetail in an ImpulsePacket to clients tracking the shooter
 * and, for a player shooter, dispatches ENTITY_HIT or BLOCK_HIT through ExpandManager. tick then
 * asks each link to push or pull. When that fails, it sends the matching detach detail and
 * dispatches the release kind, and removeIf drops links whose tick function returns true.
 */
package group.taczexpands.dist;

import com.tacz.guns.entity.EntityKineticBullet;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class GrappleLinkTracker {
    /**
     * Both lists sit in static fields, so every user of instance shares them. The getters below
     * return these same list objects, so anything a caller adds or removes is seen by the next
     * tick.
     */
    private static final List entityHits;
    private static final List blockTraces;

    public static final GrappleLinkTracker instance = new GrappleLinkTracker();

    static {
        List arrayList = new ArrayList();
        entityHits = (List) arrayList;
        List arrayList2 = new ArrayList();
        blockTraces = (List) arrayList2;
    }

    public final List<EntityPushHandler> getEntityHits() {
        return entityHits;
    }

    /**
     * livingEntity is the link's source and livingEntity2 its target. The packet goes to entities
     * tracking the source, and the dispatched task takes the source as its player and
     * livingEntity2 as its target entity.
     */
    public final void onEntityHit(EntityKineticBullet entityKineticBullet, LivingEntity livingEntity, LivingEntity livingEntity2, GrappleConfig grappleConfig) {
        entityHits.add(new EntityPushHandler(livingEntity, livingEntity2, grappleConfig));
        // The attach detail carries both entity ids. Its origin slot gets the fixed Vec3.f_82478_,
        // while the block path puts the hit location there.
        ImpulsePacket packet = new ImpulsePacket(ImpulsePacket.Action.SET_TRACE_DETAIL, (511244867 << 1 >> 4 & 0x129135d | 0x2511b1) ^ 0x12d13f9, 0.0f, 0.0f, new TraceDetail(TraceDetail.Type.ENTITY_ATTACH, livingEntity.m_19879_(), livingEntity2.m_19879_(), Vec3.f_82478_, grappleConfig), null);
        PacketSender.INSTANCE.sendToTrackingEntity(packet, livingEntity);
        if (livingEntity instanceof ServerPlayer) {
            // A source that is not a ServerPlayer still gets the link and the packet but no skill
            // dispatch. Every dispatch in this class passes -1 as the last argument.
            ExpandManager.INSTANCE.expandNode(DispatchKind.ENTITY_HIT, (BulletEventContext) new BulletEntityHitTask((ServerPlayer) livingEntity, (Entity) livingEntity2, entityKineticBullet), -1);
        }
    }

    public final List<BlockGrappleLink> getBlockTraces() {
        return blockTraces;
    }

    private GrappleLinkTracker() {
    }

    /**
     * The stored link and the BLOCK_HIT task use the result of GunTargetFilters.toImmutableHit,
     * and its block position and location are read from that result. The incoming blockHitResult
     * is also kept on the link as its last argument.
     */
    public final void onBlockHit(EntityKineticBullet entityKineticBullet, LivingEntity livingEntity, BlockHitResult blockHitResult, GrappleConfig grappleConfig) {
        BlockHitResult result = GunTargetFilters.toImmutableHit(blockHitResult);
        BlockPos blockPos = result.m_82425_();
        Vec3 vec3 = result.m_82450_();
        blockTraces.add(new BlockGrappleLink(livingEntity, blockPos, vec3, grappleConfig, blockHitResult));
        // Here the second id slot of the TraceDetail gets a constant expression rather than a
        // target entity id, and vec3, the hit location, is sent as the origin.
        ImpulsePacket packet = new ImpulsePacket(ImpulsePacket.Action.SET_TRACE_DETAIL, 833589635 >>> 4 >>> 3 & 0x501bc8 ^ 0x401b00, 0.0f, 0.0f, new TraceDetail(TraceDetail.Type.BLOCK_ATTACH, livingEntity.m_19879_(), 1659625188 << 2 & 0x1931d7f4 ^ 0x6ba2f7f ^ 0xf9b7cef, vec3, grappleConfig), null);
        PacketSender.INSTANCE.sendToTrackingEntity(packet, livingEntity);
        if (livingEntity instanceof ServerPlayer) {
            ExpandManager.INSTANCE.expandNode(DispatchKind.BLOCK_HIT, (BulletEventContext) new BulletBlockHitTask((ServerPlayer) livingEntity, result, entityKineticBullet), -1);
        }
    }

    /**
     * removeIf drops an element when its tick function returns true. Entity links are processed
     * before block traces. Handlers reached through expandNode must not add to these lists
     * during tick: ArrayList.removeIf throws ConcurrentModificationException if the list changes
     * mid-call.
     */
    public final void tick() {
        // Each Function1 wraps a per-link tick so removeIf can call it through the filter helpers.
        // Each call of tick therefore ticks every link in both lists once.
        List hits = entityHits;
        Function1 predicate = hit -> tickEntityHit((EntityPushHandler) hit);
        hits.removeIf(hit -> entityHitFilter(predicate, hit));
        List traces = blockTraces;
        Function1 predicate2 = trace -> tickBlockTrace((BlockGrappleLink) trace);
        traces.removeIf(trace -> blockTraceFilter(predicate2, trace));
    }

    /**
     * Casts the wrapped function's result to Boolean and unboxes it for removeIf.
     */
    private static final boolean entityHitFilter(Function1 function1, Object element) {
        return (Boolean) function1.invoke(element);
    }

    private static final boolean blockTraceFilter(Function1 function1, Object element) {
        return (Boolean) function1.invoke(element);
    }

    /**
     * tryPush runs once for the link on each tick. When it reports false, trackers of the source
     * get an ENTITY_DETACH detail with both ids and the link's settings. A player source then gets
     * ENTITY_RELEASE with a null bullet, since the link holds no bullet.
     */
    private static final boolean tickEntityHit(EntityPushHandler trace) {
        int i;
        if (!trace.tryPush()) {
            ImpulsePacket packet = new ImpulsePacket(ImpulsePacket.Action.SET_TRACE_DETAIL, (1552825970 >>> 4 >>> 4 | 0x116d84 | 0x4c8e7a) >> 2 ^ 0x177bff, 0.0f, 0.0f, new TraceDetail(TraceDetail.Type.ENTITY_DETACH, trace.getSource().m_19879_(), trace.getTarget().m_19879_(), Vec3.f_82478_, trace.getSettings()), null);
            PacketSender.INSTANCE.sendToTrackingEntity(packet, (Entity) trace.getSource());
            if (trace.getSource() instanceof ServerPlayer) {
                ExpandManager.INSTANCE.expandNode(DispatchKind.ENTITY_RELEASE, (BulletEventContext) new BulletEntityHitTask((ServerPlayer) trace.getSource(), (Entity) trace.getTarget(), null), -1);
            }
            i = (0 | 0x2fe4d0cd) >>> 4 ^ 0x2fe4d0d;
        } else {
            i = ((0x1c755ec3 ^ 0x10231e91) >> 3 >>> 1 | 0x3e3f8f) << 2 ^ 0x3fdfe3c;
        }
        // This flag is what removeIf in tick uses to decide whether the link leaves entityHits.
        return (i != 0) ? true : false;
    }

    /**
     * Same pattern as tickEntityHit: a false tryPull sends BLOCK_DETACH with the trace origin
     * and dispatches BLOCK_RELEASE for a ServerPlayer entity.
     */
    private static final boolean tickBlockTrace(BlockGrappleLink trace) {
        int i;
        if (!trace.tryPull()) {
            ImpulsePacket packet = new ImpulsePacket(ImpulsePacket.Action.SET_TRACE_DETAIL, (0x5741f8e1 | 0x3feaa1d5) << 1 << 2 ^ 0xff5fcfa8, 0.0f, 0.0f, new TraceDetail(TraceDetail.Type.BLOCK_DETACH, trace.getEntity().m_19879_(), (356571239 >> 3 ^ 0x14ef517) >>> 2 ^ 0xf9bb86, trace.getOrigin(), trace.getTracePolicy()), null);
            PacketSender.INSTANCE.sendToTrackingEntity(packet, (Entity) trace.getEntity());
            if (trace.getEntity() instanceof ServerPlayer) {
                ExpandManager.INSTANCE.expandNode(DispatchKind.BLOCK_RELEASE, (BulletEventContext) new BulletBlockHitTask((ServerPlayer) trace.getEntity(), trace.getHitResult(), null), -1);
            }
            i = (0 & 0x1fe3a489 ^ 0x444f7661 ^ 0x1aad564) >> 4 >>> 2 ^ 0x117968d;
        } else {
            i = (1738283344 << 4 & 0x31e56b72 & 0x1fa51705) << 2 ^ 0x46040400;
        }
        // As in tickEntityHit, the flag decides through removeIf whether the link leaves
        // blockTraces.
        return (i != 0) ? true : false;
    }
}
