package group.taczexpands.dist;

import example.HostExample;
import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ClientSideTest {
    @TempDir
    static Path gameDir;
    static HostExample host;

    @BeforeAll
    static void startClient() {
        host = new HostExample(gameDir, Dist.CLIENT);
    }

    private static List<Object> sentSince(int seen) {
        List<SimpleChannel.Delivery> all = PacketChannel.INSTANCE.getChannel().getDeliveries();
        List<Object> out = new ArrayList<>();
        for (SimpleChannel.Delivery d : all.subList(seen, all.size())) out.add(d.message());
        return out;
    }

    @Test
    void eachKeyOfTheModSendsItsActionToTheServer() {
        List<KeyMapping> keys = host.keyMappings.getRegistered();
        assertEquals(8, keys.size());
        List<AimStatePacket.Action> sent = new ArrayList<>();
        for (KeyMapping key : keys.subList(1, keys.size())) {
            int seen = PacketChannel.INSTANCE.getChannel().getDeliveries().size();
            host.pressKey(key.getKey().m_84873_());
            for (Object m : sentSince(seen)) sent.add(((AimStatePacket) m).getAction());
        }
        assertEquals(List.of(AimStatePacket.Action.FIRE_PRIMARY, AimStatePacket.Action.FIRE_SECONDARY, AimStatePacket.Action.AIM_DOWN,
                AimStatePacket.Action.AIM_UP, AimStatePacket.Action.RELOAD, AimStatePacket.Action.TOGGLE_FIRE_MODE,
                AimStatePacket.Action.TOGGLE_SAFETY), sent);
    }

    @Test
    void framesAndTicksRun() {
        host.clientTick();
        host.renderFrame(0.5f);
    }
}
