// Stand-in for TaCZ Addon's LiberateAttachment (not the real class): a plain set of "liberated" players and a map from a real inventory to
// its virtual one (an inventory without a registered virtual one stands for itself).
package com.mafuyu404.taczaddon.common;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public final class LiberateAttachment {
    private static final Set<Player> LIBERATED = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Map<Inventory, Inventory> VIRTUAL = new IdentityHashMap<>();

    private LiberateAttachment() {
    }

    public static boolean isLiberated(Player player) {
        return LIBERATED.contains(player);
    }

    public static void setLiberated(Player player, boolean liberated) {
        if (liberated) {
            LIBERATED.add(player);
        } else {
            LIBERATED.remove(player);
        }
    }

    public static Inventory useVirtualInventory(Inventory inventory) {
        return VIRTUAL.getOrDefault(inventory, inventory);
    }

    public static void setVirtualInventory(Inventory inventory, Inventory virtual) {
        VIRTUAL.put(inventory, virtual);
    }
}
