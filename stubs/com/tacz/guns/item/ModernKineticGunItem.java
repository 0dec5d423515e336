// Stand-in for the gun mod's ModernKineticGunItem (not the real class): the one gun item; all behaviour is AbstractGunItem's tag storage.
package com.tacz.guns.item;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.gun.AbstractGunItem;
import com.tacz.guns.entity.EntityKineticBullet;
import com.tacz.guns.entity.shooter.ShooterDataHolder;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import group.taczexpands.server.GunModHooks;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class ModernKineticGunItem extends AbstractGunItem {
    public ModernKineticGunItem() {
        super(new Item.Properties());
    }

    /** shoot: one bullet of the gun's bullet data from the shooter's eye, at speed/20 blocks a tick; no ammo, recoil or spread. */
    public void shoot(ShooterDataHolder dataHolder, ItemStack gunItem, Supplier<Float> pitch, Supplier<Float> yaw, LivingEntity shooter) {
        ResourceLocation gunId = getGunId(gunItem);
        GunData data = TimelessAPI.getCommonGunIndex(gunId).map(CommonGunIndex::getGunData).orElse(null);
        if (data == null) return;
        EntityKineticBullet bullet = new EntityKineticBullet(EntityKineticBullet.TYPE, shooter.m_9236_(), shooter, gunId, data.getAmmoId(), data.getBulletData());
        bullet.m_146884_(shooter.m_146892_());
        bullet.m_20256_(Vec3.m_82498_(pitch.get(), yaw.get()).m_82490_(data.getBulletData().getSpeed() / 20.0));
        shooter.m_9236_().m_7967_(bullet);
        // as the mod's mixin does here (group.taczexpands.server.mixin.MixinModernKineticGunItem)
        GunModHooks.onShoot(gunItem, shooter, bullet);
    }
}
