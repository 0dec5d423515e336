/*
 * Chooses between a player inventory and the virtual inventory built by LiberateAttachment,
 * leaving every check to the TaCZ addon's classes.
 */
package group.taczexpands.dist;

import com.mafuyu404.taczaddon.common.LiberateAttachment;
import com.mafuyu404.taczaddon.init.GunSmithingManager;

import net.minecraft.world.entity.player.Inventory;

public final class VirtualInventoryHelper {
    public static final VirtualInventoryHelper INSTANCE;

    private VirtualInventoryHelper() {
    }

    /**
     * 获取一个虚拟物品栏
     *
     * @param inventory 原始物品栏。
     * @return 对应的虚拟物品栏。
     */
    public final Inventory virtualInventory(Inventory inventory) {
        return LiberateAttachment.useVirtualInventory(inventory);
    }

    /**
     * 根据条件解析物品栏
     *
     * @param inventory 原始物品栏。
     * @return 准备好的物品栏。
     */
    public final Inventory resolveInventory(Inventory inventory) {
        if (LiberateAttachment.isLiberated(inventory.f_35978_)) {
            return this.virtualInventory(inventory);
        }

        // When the inventory is not liberated, the virtual inventory is used only if
        // GunSmithingManager reports a non-empty result for the inventory's m_36056_ value; an
        // empty result keeps the original inventory.
        return GunSmithingManager.getResult(inventory.m_36056_()).isEmpty() ? inventory : this.virtualInventory(inventory);
    }

    static {
        INSTANCE = new VirtualInventoryHelper();
    }
}
