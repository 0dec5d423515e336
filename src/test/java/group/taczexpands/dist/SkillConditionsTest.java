/*
 * Checks that a WeatherCondition built for one WeatherType tests true only while the player's
 * level has that weather, stepping one host level from clear to rain to thunder.
 */
package group.taczexpands.dist;

import example.HostExample;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SkillConditionsTest {
    @TempDir
    Path gameDir;

    @Test
    void theWeatherConditionMatchesOnlyTheWeatherOfThePlayersLevel() {
        HostExample host = new HostExample(gameDir, Dist.DEDICATED_SERVER);
        BulletEventContext context = new BulletEventContext(host.player);
        Level level = host.player.m_9236_();
        WeatherCondition clear = new WeatherCondition(List.of(WeatherType.CLEAR));
        WeatherCondition rain = new WeatherCondition(List.of(WeatherType.RAIN));
        WeatherCondition thunder = new WeatherCondition(List.of(WeatherType.THUNDER));

        // A new host's level starts clear, so only the CLEAR condition matches before any weather
        // is set.
        assertEquals(List.of(true, false, false), List.of(clear.test(context), rain.test(context), thunder.test(context)));
        level.m_46734_(1f);
        assertEquals(List.of(false, true, false), List.of(clear.test(context), rain.test(context), thunder.test(context)));
        // The value set by m_46734_ stays at 1, yet afterwards only THUNDER matches, so thunder is
        // reported alone rather than alongside rain.
        level.m_46707_(1f);
        assertEquals(List.of(false, false, true), List.of(clear.test(context), rain.test(context), thunder.test(context)));
    }
}
