// Stand-in for TaCZ Tweaks' EntityKineticBulletExtension (not the real interface): lets a bullet's position be set (applied to EntityKineticBullet).
package me.muksc.tacztweaks.mixininterface.features;

import net.minecraft.world.phys.Vec3;

public interface EntityKineticBulletExtension {
    void tacztweaks$setPosition(Vec3 pos);
}
