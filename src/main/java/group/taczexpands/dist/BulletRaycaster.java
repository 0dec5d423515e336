/*
 * Predicts on the client where a shot from the shooter's held gun will first hit a block, by
 * stepping a simulated bullet once per tick. Speed comes from the gun's cached ammo-speed
 * property. Lifetime, gravity and friction come from the bullet data. Each value passes through
 * the held gun's property modifiers before use. If no block is hit within the lifetime, a result
 * at the final position is returned.
 */
package group.taczexpands.dist;

import com.tacz.guns.api.GunProperties;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.gun.AbstractGunItem;
import com.tacz.guns.config.common.AmmoConfig;
import com.tacz.guns.entity.shooter.ShooterDataHolder;
import com.tacz.guns.resource.modifier.AttachmentCacheProperty;
import com.tacz.guns.resource.pojo.data.gun.BulletData;
import com.tacz.guns.util.block.BlockRayTrace;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class BulletRaycaster {	private static String[] propertyKeys;	
	/**
	 * Filled once at class load. Index 0 is used with the ammo-speed default, 1 with lifetime, 2
	 * with gravity and 3 with friction.
	 */
	private static void initPropertyKeys() {
		propertyKeys = new String[] {
			StringDecryptor.decrypt("", 1560862294),
			StringDecryptor.decrypt("", 527792884),
			StringDecryptor.decrypt("", 1697305759),
			StringDecryptor.decrypt("", -1568044771)
		};
	}
	
	static {
		initPropertyKeys();
	}
	
    @SuppressWarnings("resource")
	public static final HitResult traceBullet(final Level level, final LivingEntity shooter, final BulletData bulletData) {
        final Minecraft mc = Minecraft.m_91087_();
        // Returns null when there is no client instance or no cached gun property, so callers must
        // handle null.
        if (mc == null) {
            return null;
        }        final Minecraft mcClient = mc;
        final AttachmentCacheProperty property = IGunOperator.fromLivingEntity((LivingEntity) shooter).getCacheProperty();
        if (property == null) {
            return null;
        }
        // Per-tick speed is the modified speed times the global modifier divided by 20, floored at
        // 0; e.g. 200 with a modifier of 1.0 gives 10 per step.
        final float actualSpeed = Mth.m_14036_(((java.lang.Number)getModifiedProperty((LivingEntity) shooter, propertyKeys[0], Float.TYPE, property.getCache(GunProperties.AMMO_SPEED))).floatValue() * (float)((java.lang.Number)AmmoConfig.GLOBAL_BULLET_SPEED_MODIFIER.get()).doubleValue() / 20.0f, 0.0f, Float.MAX_VALUE);
        // Seconds become ticks, truncated and at least 1; e.g. 3.0 s gives 60 steps, and 0.02 s
        // gives 0.4, which truncates to 0 and is raised to 1.
        final int lifeTick = Mth.m_14045_((int)(((java.lang.Number)getModifiedProperty((LivingEntity) shooter, propertyKeys[1], Float.TYPE, bulletData.getLifeSecond())).floatValue() * 20.0f), 1, Integer.MAX_VALUE);
        final float gravity = Mth.m_14036_(((java.lang.Number)getModifiedProperty((LivingEntity) shooter, propertyKeys[2], Float.TYPE, bulletData.getGravity())).floatValue(), 0.0f, Float.MAX_VALUE);
        final float friction = Mth.m_14036_(((java.lang.Number)getModifiedProperty((LivingEntity) shooter, propertyKeys[3], Float.TYPE, bulletData.getFriction())).floatValue(), 0.0f, Float.MAX_VALUE);
        Vec3 pos = ((LivingEntity) shooter).m_20299_(mcClient.getPartialTick());
        Vec3 motion = ((LivingEntity) shooter).m_20252_(mcClient.getPartialTick()).m_82490_((double)actualSpeed);
        Vec3 posTest = pos;
        Vec3 motionTest = motion;
        // pos and motion keep the previous step, so each segment is traced from the old position
        // to the new one. Only block colliders are tested, not fluids.
        for (int l = 0; l < lifeTick; ++l) {
            pos = posTest;
            motion = motionTest;
            posTest = posTest.m_82549_(motionTest);
            final BlockHitResult blockHitResult = BlockRayTrace.rayTraceBlocks(level, new ClipContext(pos, posTest, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null));
            if (blockHitResult.m_6662_() != HitResult.Type.MISS) {
                return blockHitResult;
            }            float tempFriction = friction;
            float tempGravity = gravity;
            // Inside water the bullet is slowed down and falls slower
            if (level.m_6425_(BlockPos.m_274561_(posTest.f_82479_, posTest.f_82480_, posTest.f_82481_)).m_205070_(FluidTags.f_13131_)) {
                tempFriction = 0.4f;
                tempGravity *= 0.6f;
            }
            // With 0.4 friction and 0.03 gravity, a motion of (0, 0, 10) becomes (0, -0.03, 6).
            motionTest = motion.m_82490_((double)(1.0f - tempFriction)).m_82520_(0.0, (double)(-tempGravity), 0.0);
        }
        // With no hit, a block result is built at the last position, facing up, at the floored
        // block coordinates.
        final BlockPos blockPos = new BlockPos(Mth.m_14107_(posTest.f_82479_), Mth.m_14107_(posTest.f_82480_), Mth.m_14107_(posTest.f_82481_));
        return (HitResult)BlockHitResult.m_82426_(posTest, Direction.UP, blockPos);
    }
	
    /**
     * Calls modifyProperty with the shooter's data holder only when the main-hand item is a gun;
     * any other item returns defaultValue unchanged. The result is an unchecked cast to T.
     */
    @SuppressWarnings("rawtypes")
    public static final <T> T getModifiedProperty(final LivingEntity shooter, final String key, final Class<T> clazz, final T defaultValue) {
        final ItemStack mainHandItem = shooter.m_21205_();
        final Item mainHandItemItem = mainHandItem.m_41720_();
        if (mainHandItemItem instanceof AbstractGunItem) {
            final ShooterDataHolder shooterData = IGunOperator.fromLivingEntity((LivingEntity) shooter).getDataHolder();
            return (T)((AbstractGunItem)mainHandItemItem).modifyProperty(shooterData, mainHandItem, shooter, key, (Class)clazz, (Object)defaultValue);
        }
        return defaultValue;
    }
}
