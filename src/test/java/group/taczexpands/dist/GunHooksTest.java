/*
 * Drives the mod's gun hooks on one shared dedicated-server host. Each test gives the player a gun
 * built from JSON strings, then triggers it by a direct shot, a refit message or a packet on the
 * mod's channel, and checks the bullet's motion, the gun's tags, the shield multipliers or the
 * contexts a probe skill recorded. skillOn registers such a probe for one dispatch kind, and
 * clearSkills empties the registrations after every test so a probe from one test cannot record in
 * the next. The packet tests set SimpleChannel's local player first, so that sendToServer is
 * handled for host.player.
 */
package group.taczexpands.dist;

import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.entity.EntityKineticBullet;
import com.tacz.guns.init.ModItems;
import com.tacz.guns.item.ModernKineticGunItem;
import com.tacz.guns.network.message.ClientMessageRefitGun;

import example.HostExample;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class GunHooksTest {
    // one block a tick, straight along the player's look (+z: yaw 0, pitch 0)
    private static final String GUN = "{\"ammoId\":\"tacz:ammo\",\"bulletData\":{\"speed\":20}}";

    @TempDir
    static Path gameDir;
    // Forge loads the mod once per JVM, so the tests share one host.
    static HostExample host;

    @BeforeAll
    static void startHost() {
        host = new HostExample(gameDir, Dist.DEDICATED_SERVER);
    }

    /**
     * Every call to skillOn registers a new probe, so without this the list returned in an earlier
     * test would keep filling during later ones.
     */
    @AfterEach
    void clearSkills() {
        ExpandManager.clearAll();
    }

    /** The contexts a skill on this kind is handed when the kind is dispatched. */
    private static List<BulletEventContext> skillOn(DispatchKind kind) {
        // The list starts empty and is filled only later, when the kind is dispatched, so callers
        // read it after triggering the action.
        List<BulletEventContext> seen = new ArrayList<>();
        // Both execute overloads record the context, so the probe counts a dispatch whichever form
        // the dispatcher calls.
        Action record = new Action() {
            public Integer getDelay() { return null; }
            public ActionNode createNode(ShotHandler handler, BulletEventContext context) { return null; }
            public void execute(ShotHandler handler, BulletEventContext context, ActionNode node) { seen.add(context); }
            public void execute(ShotHandler handler, BulletEventContext context) { seen.add(context); }
        };
        // The same flag set the other probe skills use; the dispatch kind is handed to SkillConfig
        // as its ordinal, so the probe is tied to the kind's position in DispatchKind.
        SkillFlagSet instant = new SkillFlagSet(100, 0, null, 0, 0, 0, 0, true, false, false, "");
        ExpandManager.INSTANCE.registerExpansion(new ShotHandler(new SkillConfig("probe", kind.ordinal(), instant,
                List.of(), List.of(record), null, null, null, null, List.of())));
        return seen;
    }

    /**
     * Fires one shot through the gun item with the player as shooter and returns the bullet taken
     * from the level afterwards.
     */
    private static EntityKineticBullet shoot(HostExample host, ItemStack gun) {
        ((ModernKineticGunItem) gun.m_41720_()).shoot(IGunOperator.fromLivingEntity(host.player).getDataHolder(), gun,
                host.player::m_146909_, host.player::m_146908_, host.player);
        EntityKineticBullet bullet = null;
        // The loop keeps the last EntityKineticBullet in the level's iteration order, so with
        // several bullets alive it returns whichever comes last, and it returns null if there is
        // none.
        for (Entity entity : host.player.m_9236_().getAllEntities()) if (entity instanceof EntityKineticBullet b) bullet = b;
        return bullet;
    }

    @Test
    void aHomingBulletTurnsTowardTheLookItsShooterReports() {
        // A guidance_delay of 0 lets the missile steer on its first tick.
        EntityKineticBullet bullet = shoot(host, host.giveGun("test:missile", GUN, "{}", "{\"missile\":{\"is_missile\":true,\"guidance_delay\":0}}"));
        // sendToServer is handled for the supplied player, so it must be set before the packet
        // below.
        SimpleChannel.setLocalPlayer(() -> host.player);
        // the shooter's client reports a look a quarter turn to the west (-x)
        PacketChannel.INSTANCE.getChannel().sendToServer(new AimStatePacket(AimStatePacket.Action.UPDATE_HOMING, 90f, 0f, Vec3.f_82478_));
        // At one block a tick, a bullet turned fully toward -x moves about -1 along x after one
        // tick, so an x motion below -0.99 shows the turn is all but complete.
        bullet.m_8119_();
        assertTrue(bullet.m_20184_().f_82479_ < -0.99, "motion " + bullet.m_20184_());
    }

    @Test
    void anAttachmentSwapRunsTheAttachmentSkills() {
        List<BulletEventContext> seen = skillOn(DispatchKind.ATTACHMENT_CHANGE);
        ItemStack gun = host.giveGun("test:rifle", GUN, "{}", "{}");
        // Slot 0 gets the gun and slot 1 the attachment; the refit message below names slots 1 and
        // 0.
        host.player.setCreative(true);
        host.player.m_150109_().m_6836_(0, gun);
        host.player.m_150109_().m_6836_(1, new ItemStack(ModItems.ATTACHMENT.get()));
        // The context's sender is host.player, which is why the recorded context must carry that
        // same player.
        ClientMessageRefitGun.handle(new ClientMessageRefitGun(1, 0, AttachmentType.SCOPE),
                () -> new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, host.player));
        assertEquals(1, seen.size());
        assertSame(host.player, seen.get(0).getPlayer());
    }

    @Test
    void gunWearRisesWithEachShot() {
        ItemStack gun = host.giveGun("test:worn", GUN, "{\"durability\":10}", "{}");
        shoot(host, gun);
        // The wear is read after the first shot, so whatever the starting value is, only the
        // second shot's rise of exactly one is checked.
        int worn = GunTagHelper.INSTANCE.getIntValue(gun);
        shoot(host, gun);
        assertEquals(worn + 1, GunTagHelper.INSTANCE.getIntValue(gun));
    }

    @Test
    void aShieldBlocksHitsUnderHalfItsPowerWhollyAndLessUpToItsPower() {
        // The shield gun only has to be given to the player; getDamageMultiplier finds it from the
        // player alone.
        host.giveGun("test:shield", GUN, "{\"shield\":{\"blocking_power\":10}}", "{}");
        // With a blocking power of 10, hits of 4, 7 and 10 must give multipliers of exactly 1, 0.6
        // and 0, since List.equals compares the boxed floats exactly.
        assertEquals(List.of(1f, 0.6f, 0f), List.of(GunShieldHandler.INSTANCE.getDamageMultiplier(host.player, 4),
                GunShieldHandler.INSTANCE.getDamageMultiplier(host.player, 7), GunShieldHandler.INSTANCE.getDamageMultiplier(host.player, 10)));
    }

    @Test
    void aRemovedBulletIsNoLongerSteered() {
        EntityKineticBullet bullet = shoot(host, host.giveGun("test:missile2", GUN, "{}", "{\"missile\":{\"is_missile\":true}}"));
        // Shooting a missile registers a tracker in getPlayerTrackers that holds this bullet.
        assertTrue(GunBulletHomingHandler.INSTANCE.getPlayerTrackers().values().stream().anyMatch(t -> t.getBullet() == bullet));
        bullet.m_146870_();
        assertFalse(GunBulletHomingHandler.INSTANCE.getPlayerTrackers().values().stream().anyMatch(t -> t.getBullet() == bullet));
    }

    @Test
    void aReloadMessageFromTheClientLoadsThePickedAmmoAndRunsTheAmmoSwitchSkills() {
        List<BulletEventContext> seen = skillOn(DispatchKind.AMMO_SWITCH);
        ItemStack gun = host.giveGun("test:dual", GUN, "{\"ammo_types\":[{\"ammo\":\"test:slug\"}],\"switch_ammo_condition\":\"always\"}", "{}");
        SimpleChannel.setLocalPlayer(() -> host.player);
        // Outside creative mode, a full box of another ammo holds none of the picked one: nothing is loaded.
        ItemStack box = new ItemStack(ModItems.AMMO_BOX.get());
        // The box holds 30 of tacz:ammo, not the test:slug the packet below picks.
        ModItems.AMMO_BOX.get().setAmmoId(box, new ResourceLocation("tacz:ammo"));
        ModItems.AMMO_BOX.get().setAmmoCount(box, 30);
        host.player.setCreative(false);
        host.player.m_150109_().m_6836_(5, box);
        PacketChannel.INSTANCE.getChannel().sendToServer(new ReloadPacket(new ResourceLocation("test:slug")));
        // The box is cleared once the first packet is handled, so the creative-mode attempt
        // further down does not depend on it.
        host.player.m_150109_().m_6836_(5, ItemStack.f_41583_);
        assertEquals(null, GunTagHelper.INSTANCE.getSelectedAmmoId(gun));
        assertEquals(0, seen.size());

        // In creative mode the same request loads test:slug and dispatches AMMO_SWITCH exactly
        // once.
        host.player.setCreative(true);
        PacketChannel.INSTANCE.getChannel().sendToServer(new ReloadPacket(new ResourceLocation("test:slug")));
        assertEquals(new ResourceLocation("test:slug"), GunTagHelper.INSTANCE.getSelectedAmmoId(gun));
        assertEquals(1, seen.size());
    }

    @Test
    void theReloadKeyLeavesTheUnderBarrelModeAndRunsTheReloadEndSkills() {
        List<BulletEventContext> seen = skillOn(DispatchKind.RELOAD_END);
        ItemStack gun = host.giveGun("test:grenadier", GUN, "{}", "{}");
        // Flag six is set before the RELOAD action is sent; afterwards flag one must read false
        // and exactly one RELOAD_END dispatch must be recorded.
        GunTagHelper.INSTANCE.setFlagSix(gun, true);
        SimpleChannel.setLocalPlayer(() -> host.player);
        PacketChannel.INSTANCE.getChannel().sendToServer(new AimStatePacket(AimStatePacket.Action.RELOAD, null, null, null));
        assertFalse(GunTagHelper.INSTANCE.isFlagOne(gun));
        assertEquals(1, seen.size());
    }
}
