/*
 * Holds process-wide shared state: one Random seeded from the clock when the class loads, and a
 * mutable map from a player and string pair to an integer count.
 */
package group.taczexpands.dist;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.random.Random;
import kotlin.random.RandomKt;

import net.minecraft.world.entity.player.Player;

public final class PlayerCounterRegistry {
    private static final Random random;
    /**
     * getCounters hands out this LinkedHashMap directly, so callers change it in place, and its
     * entries keep their insertion order.
     */
    private static final Map<Pair<Player, String>, Integer> counters;

    public static final Random getRandom() {
        return random;
    }

    public static final Map<Pair<Player, String>, Integer> getCounters() {
        return counters;
    }

    static {
        Random random2 = RandomKt.Random(System.currentTimeMillis());
        random = random2;
        Map<Pair<Player, String>, Integer> linkedHashMap = new LinkedHashMap<>();
        counters = linkedHashMap;
    }
}
