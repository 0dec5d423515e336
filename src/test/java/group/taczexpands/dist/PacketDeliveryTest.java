/*
 * Sends packets both ways between the shared host's server player and an in-process client built
 * fresh for each test, mostly through PacketSender and the mod's packet types. Each test checks
 * one effect on the far side: skill dispatch, player motion or rotation, aim trajectory entries,
 * overlay drawing, the client variable cache or a posted server event. startClient builds the
 * client with a level, a LocalPlayer and a packet listener; forgetClientState clears the
 * registered expansions and the variable cache and drops the connection and player, so nothing
 * carries over into the next test. A test that needs no connection drops it itself before sending.
 */
package group.taczexpands.dist;

import example.HostExample;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Packets between the example's server and an in-process client, through the mod's channel and senders. */
class PacketDeliveryTest {
    @TempDir
    static Path gameDir;

    static HostExample host;
    Minecraft client;

    /** The mod loads once per game, so all tests share one host. */
    @BeforeAll
    static void startServer() {
        host = new HostExample(gameDir, Dist.DEDICATED_SERVER);
    }

    @BeforeEach
    void startClient() {
        // The window of 854 by 480 matches the size handed to the overlay's render call further
        // down.
        client = new Minecraft(gameDir.toFile(), 854, 480);
        // The level is set first because the LocalPlayer is built on it; the listener gives
        // client-bound packets a receiver and lets requests reach the server.
        client.f_91073_ = new ClientLevel();
        client.f_91074_ = new LocalPlayer(client.f_91073_);
        client.setConnection(new ClientPacketListener());
    }

    @AfterEach
    void forgetClientState() {
        ExpandManager.INSTANCE.clearAll();
        ClientVariableCache.INSTANCE.clearCache();
        client.setConnection(null);
        client.f_91074_ = null;
    }

    @Test
    void aPrimaryFireKeyReachesTheServerAndDispatchesThePrimaryFireSkills() {
        List<BulletEventContext> fired = new ArrayList<>();
        Action record = new Action() {
            public Integer getDelay() { return null; }
            public void execute(ShotHandler handler, BulletEventContext context, ActionNode node) { fired.add(context); }
        };
        SkillFlagSet instant = new SkillFlagSet(100, 0, null, 0, 0, 0, 0, true, false, false, "");
        // The kind is given as its ordinal, tying the recording action to PRIMARY_FIRE dispatches.
        ExpandManager.INSTANCE.registerExpansion(new ShotHandler(new SkillConfig("fire", DispatchKind.PRIMARY_FIRE.ordinal(),
                instant, List.of(), List.of(record), null, null, null, null, List.of())));

        // The assertions come right after this call, so they rely on the packet being handled and
        // dispatched before sendToServer returns.
        PacketSender.INSTANCE.sendToServer(new AimStatePacket(AimStatePacket.Action.FIRE_PRIMARY, null, null, null));

        assertEquals(1, fired.size());
        assertSame(host.player, fired.get(0).getPlayer());
    }

    @Test
    void theServersKnockbackOfAPlayerMovesItsClientPlayer() {
        // Knockback comes from a point 3 blocks along +z of the player with strength 2.0; the
        // client player's motion must then have a nonzero z and equal the server player's motion.
        CombatUtils.applyKnockbackFrom(host.player, host.player.m_20182_().m_82520_(0.0, 0.0, 3.0), 2.0);

        Vec3 moved = client.f_91074_.m_20184_();
        assertNotEquals(0.0, moved.f_82481_);
        assertEquals(host.player.m_20184_(), moved);
    }

    @Test
    void gunParamsFromTheServerAddAnAimTrajectoryOnTheClient() {
        // The entry list is not cleared between tests, so the check counts from the size before
        // the send and clears the list afterwards.
        int before = AimTrackerManager.INSTANCE.getEntries().size();

        PacketSender.INSTANCE.sendToPlayer(new CameraShakePacket(1.0f, 2.0f, 300L, 4.0f, 5.0f, true, null, null), host.player);

        assertEquals(before + 1, AimTrackerManager.INSTANCE.getEntries().size());
        AimTrackerManager.INSTANCE.getEntries().clear();
    }

    @Test
    void aFlashFromTheServerIsDrawnByTheFadeOverlay() {
        PacketSender.INSTANCE.sendToPlayer(new FlashPacket(60_000L, 0L, 0L, 50), host.player);

        GuiGraphics graphics = new GuiGraphics(client, client.m_91269_().m_110104_());
        // The overlay is drawn at the full window size and then deactivated, so it stays inactive
        // for later tests.
        FadeOverlay.INSTANCE.render(null, graphics, 0.0f, 854, 480);
        FadeOverlay.INSTANCE.deactivate();
        // The flash must produce exactly one draw call, in the color 0x7FFFFFFF.
        assertEquals(1, graphics.drawCalls.size());
        assertEquals(0x7FFFFFFF, graphics.drawCalls.get(0).color());
    }

    @Test
    void aSmoothRotationFromTheServerTurnsTheClientPlayerTheWholeWayByItsEnd() {
        PacketSender.INSTANCE.sendToPlayer(new ImpulsePacket(ImpulsePacket.Action.ADD_SMOOTH_ROTATION, 1, 90.0f, 0.0f, null, null), host.player);
        // The rotation is taken off the client's entries, so it is driven only by the update calls
        // below.
        SmoothRotation rotation = TaczExpandsClient.Companion.getEntries().remove(0);

        // the first frame comes after the rotation's end
        assertTrue(rotation.update(System.currentTimeMillis() + 60_000L));
        assertFalse(rotation.update(System.currentTimeMillis() + 60_000L));
        assertEquals(90.0f, client.f_91074_.m_146908_(), 1e-3f);
    }

    @Test
    void aClientVariableRequestIsAnsweredByTheServersEvaluation() {
        // The request goes to the server and the answer lands in the cache within this call, so
        // the key is no longer pending afterwards.
        ClientVariableCache.INSTANCE.getVariable("0x1F");

        assertEquals("31", ClientVariableCache.INSTANCE.getCache().get("0x1F").getValue());
        assertTrue(ClientVariableCache.INSTANCE.getPendingKeys().isEmpty());
    }

    @Test
    void withoutAServerConnectionAVariableRequestStaysPending() {
        // Without a connection the request cannot be sent, so the cache has no entry and the key
        // stays in the pending list.
        client.setConnection(null);

        ClientVariableCache.INSTANCE.getVariable("0x1F");

        assertNull(ClientVariableCache.INSTANCE.getCache().get("0x1F"));
        assertEquals(List.of("0x1F"), ClientVariableCache.INSTANCE.getPendingKeys());
    }

    @Test
    void aScrollFromTheClientIsPostedOnTheServerWithItsValue() {
        List<Integer> slots = new ArrayList<>();
        java.util.function.Consumer<PlayerSlotEvent> listener = event -> slots.add(event.getSlot());
        // The listener is unregistered after the send, so it collects only this test's events.
        MinecraftForge.EVENT_BUS.addListener(PlayerSlotEvent.class, listener);

        // The negative value -3 must reach the server unchanged, as the slot of exactly one posted
        // PlayerSlotEvent.
        PacketSender.INSTANCE.sendToServer(new IntValueData(-3).toPacket());

        MinecraftForge.EVENT_BUS.unregister(listener);
        assertEquals(List.of(-3), slots);
    }
}
