// Stand-in for TaCZ Tweaks' ClipContextAccessor (not the real interface): exposes a ClipContext's collision context (applied to ClipContext).
package me.muksc.tacztweaks.mixin.accessor;

import net.minecraft.world.phys.shapes.CollisionContext;

public interface ClipContextAccessor {
    CollisionContext getCollisionContext();
}
