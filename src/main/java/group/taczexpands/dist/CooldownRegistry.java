/*
 * Tracks named cooldowns as absolute expiry values measured against the current server's m_129921_
 * result, in one static map shared through the singleton. addCooldown records an expiry and then
 * sends a COOLDOWN expansion for each inventory slot of each online player. isActive and
 * getRemainingTicks read the stored expiry, and removeExpired prunes the lapsed entries. Every
 * method reads ServerLifecycleHooks.getCurrentServer(), so they are meant to be called while a
 * server is running.
 */
package group.taczexpands.dist;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class CooldownRegistry {
    public static final CooldownRegistry INSTANCE = new CooldownRegistry();
    /**
     * Maps each key to the m_129921_ value at which its cooldown ends; LinkedHashMap keeps
     * insertion order, and a repeated key overwrites its earlier expiry.
     */
    private static final Map<String, Integer> cooldowns;

    static {
        cooldowns = (Map)(new LinkedHashMap());
    }

    public final boolean isActive(String key) {
        Integer expiry = cooldowns.get(key);
        if (expiry != null) {
            int expiryTick = expiry;
            // Picks between two fixed results depending on whether the current m_129921_ value is
            // at or below the stored expiry, so the expiry tick itself falls in the first branch.
            return ServerLifecycleHooks.getCurrentServer().m_129921_() <= expiryTick ? (((0 | 0x2e85cb40) ^ 0x11fb65ab) >> 4 & 0x38e550 ^ 0x30e041) != 0 : ((392723991 >> 2 << 1 & 0x1818bfb) >>> 2 ^ 0x6002c2) != 0;
        } else {
            return (0x35e7b5c5 & 0x2b6712c7 ^ 0x1af45300 ^ 0xf14ef0d ^ 0x3487acc8) != 0;
        }
    }

    public final int getRemainingTicks(String key) {
        Integer expiry = (Integer)cooldowns.get(key);
        // Remaining time is the expiry minus the current value, e.g. expiry 1200 at value 1150
        // gives 50; it goes negative once the cooldown has lapsed but has not yet been pruned.
        return expiry != null ? expiry - ServerLifecycleHooks.getCurrentServer().m_129921_() : (0x78ee907d | 0x12424888) >> 2 << 4 ^ 0x14449c0f;
    }

    private static final boolean testPredicate(Function1 function, Object value) {
        return (Boolean)function.invoke(value);
    }

    /**
     * Tests one map entry against tick with the same inclusive comparison isActive uses;
     * removeExpired applies it as its removal filter.
     */
    private static final boolean isExpired(int tick, Map.Entry entry) {
        return ((Number)entry.getValue()).intValue() <= tick ? (0 >>> 1 & 0x3d8de220 ^ 1) != 0 : (((154666131 << 1 ^ 0x11e6405d) >> 1 | 0x1355325) ^ 0x1ff77bd) != 0;
    }

    public final void addCooldown(String key, int ticks) {
        // A negative ticks value skips recording, but the slot dispatch below still runs for the
        // key.
        if (ticks >= 0) {
            int expiry = ServerLifecycleHooks.getCurrentServer().m_129921_() + ticks;
            cooldowns.put(key, expiry);
        }

        // Any exception from the player lookup or the dispatch is printed and swallowed, so the
        // entry recorded above stays in place even if notifying the slots fails.
        try {
            Iterable players = (Iterable)ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_();
            int padding = 0x565710ca & 0x1a6e3803 ^ 0xe1fb817 ^ 0x1c59a815;

            for(Object element : players) {
                ServerPlayer player = (ServerPlayer)element;
                int playerPadding = ((0x7dbe3b6c & 0x4a4170a1) >> 4 | 0x29e54ac | 0x1ef174c) ^ 0x7ff57ee;
                // Slots run from the range's start up to the inventory size minus one, and each
                // one gets a CooldownContext carrying the player and key.
                Iterable slots = (Iterable)(new IntRange(711544246 >>> 3 >> 4 >> 2 ^ 0x1534a6, player.m_150109_().m_6643_() - (0 >>> 2 << 2 ^ 1)));
                int rangePadding = 16068628 >> 2 >> 2 ^ 0xf5301;
                Iterator slotIterator = slots.iterator();

                while(slotIterator.hasNext()) {
                    int slot = ((IntIterator)slotIterator).nextInt();
                    int slotPadding = (0x3efa3aed & 0x30e93390) >> 1 << 2 >>> 3 ^ 0xc3a0ca0;
                    ExpandManager.INSTANCE.expandNodeWithChildren(DispatchKind.COOLDOWN, (BulletEventContext)(new CooldownContext(player, key)), slot);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void removeExpired() {
        // Reads the current value once so every entry is judged against the same tick; removeIf on
        // the entry-set view deletes the matching entries from the map itself.
        int currentTick = ServerLifecycleHooks.getCurrentServer().m_129921_();
        Set entries = cooldowns.entrySet();
        Function1 predicate = (entry) -> isExpired(currentTick, (Map.Entry) entry);

        entries.removeIf((entry) ->testPredicate(predicate, entry));
    }

    private CooldownRegistry() {
    }
}
