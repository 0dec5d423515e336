// Stand-in for TaCZ Addon's GunSmithingManager (not the real class): smithing results per input item, kept in a plain map (none by default).
package com.mafuyu404.taczaddon.init;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class GunSmithingManager {
    private static final Map<Item, List<ItemStack>> RESULTS = new HashMap<>();

    private GunSmithingManager() {
    }

    public static List<ItemStack> getResult(ItemStack input) {
        return RESULTS.getOrDefault(input.m_41720_(), List.of());
    }

    public static void setResult(Item input, List<ItemStack> results) {
        RESULTS.put(input, results);
    }
}
