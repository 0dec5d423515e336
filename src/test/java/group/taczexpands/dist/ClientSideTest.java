/*
 * Drives the mod's client side inside one HostExample started for the whole class, through key
 * presses, client ticks, rendered frames, screens and server-sent packets. It then checks what
 * reaches the packet channel, the camera, the renderers and the creative menu. Outgoing packets
 * are read back by index from the channel's delivery list, so a check first records the list's
 * size and then looks only past it. The host, its level, the creative tabs and the pack map are
 * shared by all tests. Tests that change the screen, camera entity, held items, keys or outline
 * target put them back in a finally block.
 */
package group.taczexpands.dist;

import example.HostExample;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.tacz.guns.client.model.functional.BeamRenderer;
import com.tacz.guns.client.resource.ClientAssetsManager;
import com.tacz.guns.client.resource.pojo.PackInfo;
import com.tacz.guns.entity.EntityKineticBullet;
import com.tacz.guns.init.ModCreativeTabs;
import com.tacz.guns.init.ModItems;
import com.tacz.guns.item.ModernKineticGunItem;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.resource.index.CommonAttachmentIndex;
import com.tacz.guns.resource.pojo.AttachmentIndexPOJO;
import com.tacz.guns.resource.pojo.data.attachment.AttachmentData;
import net.minecraft.client.Camera;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import com.mojang.blaze3d.pipeline.TextureTarget;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import com.tacz.guns.client.input.ShootKey;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.network.simple.SimpleChannel;
import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

@SuppressWarnings("unchecked")
class ClientSideTest {
    @TempDir
    static Path gameDir;
    static HostExample host;

    @BeforeAll
    static void startClient() {
        host = new HostExample(gameDir, Dist.CLIENT);
    }

    /**
     * Returns the messages delivered at or after index seen; seen must not exceed the current
     * delivery count.
     */
    private static List<Object> sentSince(int seen) {
        List<SimpleChannel.Delivery> all = PacketChannel.INSTANCE.getChannel().getDeliveries();
        List<Object> out = new ArrayList<>();
        for (SimpleChannel.Delivery d : all.subList(seen, all.size())) out.add(d.message());
        return out;
    }

    @Test
    void eachKeyOfTheModSendsItsActionToTheServer() {
        List<KeyMapping> keys = host.keyMappings.getRegistered();
        // Of the eight keys, index 0 is skipped by the loop below; each of the other seven must
        // send exactly one action, in registration order.
        assertEquals(8, keys.size());
        List<AimStatePacket.Action> sent = new ArrayList<>();
        for (KeyMapping key : keys.subList(1, keys.size())) {
            int seen = PacketChannel.INSTANCE.getChannel().getDeliveries().size();
            host.pressKey(key.getKey().m_84873_());
            // Every message sent during a press must be an AimStatePacket, or the cast fails the
            // test.
            for (Object m : sentSince(seen)) sent.add(((AimStatePacket) m).getAction());
        }
        assertEquals(List.of(AimStatePacket.Action.FIRE_PRIMARY, AimStatePacket.Action.FIRE_SECONDARY, AimStatePacket.Action.AIM_DOWN,
                AimStatePacket.Action.AIM_UP, AimStatePacket.Action.RELOAD, AimStatePacket.Action.TOGGLE_FIRE_MODE,
                AimStatePacket.Action.TOGGLE_SAFETY), sent);

        // The fire key held is reported on the tick; a screen opened over it reports it released.
        int seen = PacketChannel.INSTANCE.getChannel().getDeliveries().size();
        // Holding the shoot key down across two ticks, the second with a screen open.
        ShootKey.SHOOT_KEY.m_7249_(true);
        try {
            host.clientTick();
            host.minecraft.m_91152_(new Screen(Component.m_237119_()) {});
            host.clientTick();
        } finally {
            host.minecraft.m_91152_(null);
            ShootKey.SHOOT_KEY.m_7249_(false);
        }
        // Only AimStatePacket messages are kept, so other packets sent on those ticks do not break
        // the comparison.
        assertEquals(List.of(AimStatePacket.Action.CHECK_PENDING, AimStatePacket.Action.SET_FLAG), sentSince(seen).stream()
                .filter(m -> m instanceof AimStatePacket).map(m -> ((AimStatePacket) m).getAction()).toList());
    }

    @Test
    void inABulletCameraTheCompassOverlayDrawsAndWithThePlayerCameraItDoesNot() {
        // Cast through EntityType<?> because the scripted entity type's declared bullet type
        // differs from EntityKineticBullet's.
        EntityKineticBullet bullet = new EntityKineticBullet(
                (EntityType<? extends EntityKineticBullet>) (EntityType<?>) ExpandsMod.Companion.getScripted_entity().get(), host.minecraft.f_91073_);
        // The bullet's synced values as the server would send them.
        bullet.m_20088_().m_135381_(BulletDataKeys.INSTANCE.getVelocityKey(), 2.0f);
        // Written straight into the client entity's synced data, so no server tick is needed.
        bullet.m_20088_().m_135381_(BulletDataKeys.INSTANCE.getLengthKey(), 8.0f);
        // With the player as camera entity, the frame must make no GuiGraphics draw calls.
        assertTrue(host.renderFrame(0.0f).drawCalls.isEmpty());
        // m_91118_ makes the bullet the camera entity, which is what switches the overlay on.
        host.minecraft.m_91118_(bullet);
        try {
            List<GuiGraphics.DrawCall> calls = host.renderFrame(0.0f).drawCalls;
            // Its speed and altitude read-outs and heading labels (their formats are hidden strings, so the texts are empty);
            // its bars and ticks go through the Tesselator, which keeps nothing.
            assertTrue(calls.stream().filter(c -> c.kind().equals("text")).count() >= 2, calls.toString());
        } finally {
            host.minecraft.m_91118_(host.localPlayer);
        }
    }

    @Test
    void aCameraPathSentByTheServerMovesTheCameraFrameByFrameUntilItEnds() throws InterruptedException {
        // Two absolute keyframes at height 80: x 0 at 0 ms and x 10 at 1000 ms, with yaw turning
        // from 0 to 90.
        List<CameraPath> path = List.of(
                new CameraPath(0.0, 80.0, 0.0, 0.0f, 0.0f, 0.0f, 0L, CoordinateMode.ABSOLUTE),
                new CameraPath(10.0, 80.0, 0.0, 90.0f, 0.0f, 0.0f, 1000L, CoordinateMode.ABSOLUTE));
        PacketSender.INSTANCE.sendToPlayer(new S2CSendCameraPath(true, true, path).encode(), host.player);
        Camera camera = host.minecraft.f_91063_.m_109153_();
        host.renderFrame(0.0f);
        double early = camera.m_90583_().f_82479_;
        Thread.sleep(400);
        host.renderFrame(0.0f);
        double later = camera.m_90583_().f_82479_;
        // About 400 ms in, x must lie strictly between the first frame's value and the end point
        // 10.
        assertTrue(early < later && later < 10.0, early + " then " + later);
        assertEquals(80.0, camera.m_90583_().f_82480_, 1e-6);
        // 400 + 900 = 1300 ms is past the last keyframe at 1000 ms, so the path must be over.
        Thread.sleep(900);
        host.renderFrame(0.0f);
        assertFalse(CameraPathController.INSTANCE.isActive());
        // Once the path ends, the camera is back at the local player's x.
        assertEquals(host.localPlayer.m_20185_(), camera.m_90583_().f_82479_, 1e-6);

        // A change of dimension ends a running path: the client player is made anew in a new level.
        PacketSender.INSTANCE.sendToPlayer(new S2CSendCameraPath(true, true, path).encode(), host.player);
        host.renderFrame(0.0f);
        assertTrue(CameraPathController.INSTANCE.isActive());
        // A Clone event carrying a player in a fresh ClientLevel stands for a dimension change.
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.Clone(host.localPlayer, new LocalPlayer(new ClientLevel())));
        assertFalse(CameraPathController.INSTANCE.isActive());
    }

    @Test
    void theCreativeFilterPageButtonsPageThroughTheGunPacks() {
        ModernKineticGunItem gunItem = (ModernKineticGunItem) ModItems.MODERN_KINETIC_GUN.get();
        CreativeModeTab tab = ModCreativeTabs.GUN_RIFLE_TAB.get();
        // Six packs with one rifle each; the filter shows four pack buttons at a time, so the
        // window can move at most two steps.
        for (int i = 0; i < 6; i++) {
            ClientAssetsManager.INSTANCE.getPacks().put("pack" + i, new PackInfo("pack" + i));
            ItemStack gun = new ItemStack(gunItem);
            gunItem.setGunId(gun, new ResourceLocation("pack" + i, "rifle"));
            tab.m_260957_().add(gun);
        }
        // The selected tab is a static field and must be set before the screen is built.
        CreativeModeInventoryScreen.f_98507_ = tab;
        CreativeModeInventoryScreen screen = new CreativeModeInventoryScreen(host.localPlayer);
        host.minecraft.m_91152_(screen);
        try {
            List<CreativeFilters.IconButton> pages = new ArrayList<>();
            // Pages are collected in child order: index 0 moves back, index 1 moves forward.
            for (Object child : screen.children()) if (child instanceof CreativeFilters.IconButton b) pages.add(b);
            assertEquals(List.of("pack0", "pack1", "pack2", "pack3"), shownPacks(screen));
            // Paging only changes which filter buttons show; the menu still lists all six guns.
            assertEquals(6, screen.m_6262_().f_98639_.size());
            pages.get(1).m_5691_();
            assertEquals(List.of("pack1", "pack2", "pack3", "pack4"), shownPacks(screen));
            pages.get(1).m_5691_();
            assertEquals(List.of("pack2", "pack3", "pack4", "pack5"), shownPacks(screen));
            // At offset 2 (pack2 to pack5) there is no later page, so the forward button's
            // f_93623_ flag is off.
            assertFalse(pages.get(1).f_93623_);
            pages.get(0).m_5691_();
            assertEquals(List.of("pack1", "pack2", "pack3", "pack4"), shownPacks(screen));
        } finally {
            host.minecraft.m_91152_(null);
        }
    }

    /** A gun with a laser attachment whose flashlight is enabled. */
    private static ItemStack gunWithFlashlight() {
        ResourceLocation lightId = new ResourceLocation("pack", "light");
        GunAttachmentConfig config = new GunAttachmentConfig();
        config.flashlight.enable = true;
        AttachmentIndexPOJO pojo = new AttachmentIndexPOJO();
        pojo.setType(AttachmentType.LASER);
        AttachmentData data = new AttachmentData();
        data.setRuntimeAttachmentData(config);
        // Registers into TimelessAPI's shared attachment index, not only onto this stack, so both
        // flashlight tests see the same pack:light entry.
        TimelessAPI.registerCommonAttachmentIndex(lightId, new CommonAttachmentIndex(pojo, data));
        ItemStack light = new ItemStack(ModItems.ATTACHMENT.get());
        ModItems.ATTACHMENT.get().setAttachmentId(light, lightId);
        ModernKineticGunItem gunItem = (ModernKineticGunItem) ModItems.MODERN_KINETIC_GUN.get();
        ItemStack gun = new ItemStack(gunItem);
        gunItem.installAttachment(gun, light);
        return gun;
    }

    /** The vertices in the laser beam's buffer since the last call (which ends its batch). */
    private static int laserBeamVertices() {
        // Ending the batch means each call reports only the vertices added since the previous
        // call.
        return ((BufferBuilder) host.minecraft.m_91269_().m_110104_().m_6299_(BeamRenderer.LaserBeamRenderState.getLaserBeam())).m_231175_().vertexCount;
    }

    @Test
    void theFireModeKeySwitchesTheHeldGunsLaserBeamAndOwnFlashlightView() {
        ItemStack gun = gunWithFlashlight();
        // the server's held item, as it syncs it to the client
        host.player.m_21008_(InteractionHand.MAIN_HAND, gun);
        host.localPlayer.m_21008_(InteractionHand.MAIN_HAND, gun);
        // Index 6 is the key that sent TOGGLE_FIRE_MODE in the key test (index 1 FIRE_PRIMARY
        // through index 7 TOGGLE_SAFETY).
        int fireModeKey = host.keyMappings.getRegistered().get(6).getKey().m_84873_();
        try {
            // Clears whatever the beam buffer already held, so the next count covers only the
            // frame after the key press.
            laserBeamVertices();
            host.pressKey(fireModeKey);
            host.renderFrame(0.0f);
            assertTrue(laserBeamVertices() > 0);
            assertEquals(host.localPlayer, FlashlightRenderer.INSTANCE.getCurrentEffect().getEntity());
            Camera camera = host.minecraft.f_91063_.m_109153_();
            // Expected level pose: rotate about X by the camera pitch, then about Y by yaw plus
            // 180 degrees.
            Matrix4f levelPose = new Matrix4f().rotationX((float) Math.toRadians(camera.m_90589_())).rotateY((float) Math.toRadians(camera.m_90590_() + 180.0f));
            assertTrue(levelPose.equals(LaserBeamRenderer.modelViewMatrix, 1e-6f), LaserBeamRenderer.modelViewMatrix.toString());
            assertEquals(RenderSystem.getProjectionMatrix(), LaserBeamRenderer.projectionMatrix);
            host.pressKey(fireModeKey);
            host.renderFrame(0.0f);
            // A second press switches the beam and the flashlight off again.
            assertEquals(0, laserBeamVertices());
            assertEquals(null, FlashlightRenderer.INSTANCE.getCurrentEffect());
        } finally {
            host.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            host.localPlayer.m_21008_(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        }
    }

    @Test
    void anotherPlayersGunIsRenderedFromItsViewWhileItsFlashlightIsOn() {
        ItemStack gun = gunWithFlashlight();
        // With flag four set, the other player's flashlight counts as on.
        GunTagHelper.INSTANCE.setFlagFour(gun, true);
        Player other = new Player(host.minecraft.f_91073_, "Alex");
        other.m_21008_(InteractionHand.MAIN_HAND, gun);
        host.minecraft.f_91073_.m_7967_(other);
        LevelRenderer levelRenderer = host.minecraft.f_91060_;
        try {
            // renderCount must rise by one for the frame with the flag set and stay put for the
            // frame with it cleared.
            int before = levelRenderer.renderCount;
            host.renderFrame(0.0f);
            assertEquals(before + 1, levelRenderer.renderCount);
            GunTagHelper.INSTANCE.setFlagFour(gun, false);
            host.renderFrame(0.0f);
            assertEquals(before + 1, levelRenderer.renderCount);
        } finally {
            // m_146870_ removes the other player from the shared level.
            other.m_146870_();
        }
    }

    @Test
    void selectingAGunTabLeavesInTheMenuOnlyTheItemsOfItsPacks() {
        ModernKineticGunItem gunItem = (ModernKineticGunItem) ModItems.MODERN_KINETIC_GUN.get();
        CreativeModeTab tab = ModCreativeTabs.GUN_PISTOL_TAB.get();
        ClientAssetsManager.INSTANCE.getPacks().put("pack0", new PackInfo("pack0"));
        ItemStack packGun = new ItemStack(gunItem);
        gunItem.setGunId(packGun, new ResourceLocation("pack0", "pistol"));
        ItemStack strayGun = new ItemStack(gunItem);
        // The namespace nopack has no PackInfo entry, so this gun belongs to no listed pack.
        gunItem.setGunId(strayGun, new ResourceLocation("nopack", "pistol"));
        tab.m_260957_().add(packGun);
        tab.m_260957_().add(strayGun);
        // Opening on the m_257543_ tab, which lists no gun packs.
        CreativeModeInventoryScreen.f_98507_ = CreativeModeTabs.m_257543_();
        CreativeModeInventoryScreen screen = new CreativeModeInventoryScreen(host.localPlayer);
        host.minecraft.m_91152_(screen);
        try {
            assertEquals(List.of(), shownPacks(screen));
            screen.m_98560_(tab);
            assertEquals(List.of("pack0"), shownPacks(screen));
            // The gun outside any listed pack is left out of the menu.
            assertEquals(List.of(packGun), screen.m_6262_().f_98639_);
        } finally {
            host.minecraft.m_91152_(null);
        }
    }

    @Test
    void theEntityOutlinePassIsDrawnByTheModsOverlayFromTheOutlineTarget() {
        LevelRenderer levelRenderer = host.minecraft.f_91060_;
        ShaderInstance blit = host.minecraft.f_91063_.f_172635_;
        // 854 by 480 colour target with a depth buffer, installed as the level renderer's outline
        // target.
        TextureTarget outlines = new TextureTarget(854, 480, true, false);
        levelRenderer.setEntityOutlines(outlines);
        try {
            // After the frame, the blit shader's sampler must be the outline target's colour
            // texture (m_83975_), which shows the overlay drew from that target.
            host.renderFrame(0.0f);
            // The sampler's name is a hidden string, so it is kept under "".
            assertEquals(outlines.m_83975_(), blit.getSampler(""));
        } finally {
            levelRenderer.setEntityOutlines(null);
        }
    }

    /**
     * Returns the pack ids of filter buttons whose f_93624_ flag is set, in the screen's child
     * order.
     */
    private static List<String> shownPacks(CreativeModeInventoryScreen screen) {
        List<String> shown = new ArrayList<>();
        for (Object child : screen.children()) {
            if (child instanceof CreativeFilters.FilterButton b && b.f_93624_) shown.add(b.getFilter().getPackId());
        }
        return shown;
    }
}
