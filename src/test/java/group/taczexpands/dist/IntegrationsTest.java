/*
 * Checks the mod's bridges to native code and to other libraries on a shared host where the native
 * library is not loaded. The native calls, the pack finder and the upload of the resource loader's
 * bytes fail with UnsatisfiedLinkError or another LinkageError, and the tests assert what the mod
 * does around those failures. The MythicMobs skill and the permission condition are checked to be
 * skipped when the class check reads their library absent. The bullet hit hooks are checked to
 * pass hits through unchanged and to move bullets, and the Iris render state to be saved and
 * restored. ExpandManager registrations outlive a test here, so the MythicMobs test removes its
 * handler in a finally block.
 */
package group.taczexpands.dist;

import com.tacz.guns.entity.EntityKineticBullet;
import example.HostExample;
import io.lumine.mythic.api.skills.Skill;
import io.lumine.mythic.bukkit.MythicBukkit;
import me.muksc.tacztweaks.data.manager.BulletInteractionManager;
import net.irisshaders.iris.uniforms.CapturedRenderingState;
import net.irisshaders.iris.vertices.ImmediateState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Predicate;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.*;

class IntegrationsTest {
    // The host is loaded once per process (as in the game), so all tests here share it.
    @TempDir
    static Path gameDir;
    static HostExample host;

    @BeforeAll
    static void startHost() {
        host = new HostExample(gameDir, Dist.DEDICATED_SERVER);
    }

    @Test
    void aStartWithoutTheNativeLibraryStillStartsAndTheStartupCheckReadsTheModAsOff() {
        // UnsatisfiedLinkError is the JVM's error for a native method with no loaded
        // implementation, so this call shows that no native library is present in this process.
        assertThrows(UnsatisfiedLinkError.class, NativeBridge.INSTANCE::i1vX9zRy);
        // No native status (-1), and the native start that NativeBridgeMod hands in (enabledSupplier) fails: off.
        assertThrows(UnsatisfiedLinkError.class, () -> TaczExpandsMod.Companion.getEnabledSupplier().invoke());
        // kotlin.Pair compares both of its components, so the check must report exactly -1 and
        // false.
        assertEquals(new kotlin.Pair<>(-1, false), TaczExpandsMod.instance.runStartupCheck());
    }

    @Test
    void aPackArchiveStaysPackedAsTheZipReaderOfThePackFinderIsNative() throws Exception {
        List<RepositorySource> sources = new ArrayList<>();
        // Posting on the mod's own event bus collects whatever sources the mod adds for server
        // data, and exactly one, DistPackRepositorySource.INSTANCE, is expected.
        ModList.get().getModContainerById(ExpandsMod.MOD_ID).orElseThrow().getEventBus()
                .post(new AddPackFindersEvent(PackType.SERVER_DATA, sources::add));
        assertEquals(List.of(DistPackRepositorySource.INSTANCE), sources);
        // A guns.zip in the game folder gives the finder an archive to open.
        Files.write(gameDir.resolve("guns.zip"), new byte[]{1, 2, 3});
        List<Pack> found = new ArrayList<>();
        // The finder throws before it hands any pack to the consumer, which is why the found list
        // stays empty.
        assertThrows(UnsatisfiedLinkError.class, () -> sources.get(0).m_7686_(found::add));
        assertTrue(found.isEmpty());
    }

    @Test
    void theResourceBytesLoaderKeepsTheBytesAndItsNativeUploadFails() {
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        // Posted on the global Forge bus, the event must end up holding ResourceBytesLoader among
        // its listeners.
        MinecraftForge.EVENT_BUS.post(event);
        assertTrue(event.getListeners().contains(ResourceBytesLoader.INSTANCE));
        // The barrier completes at once and both executors are Runnable::run, so the whole reload
        // runs on this thread and any failure ends up in the returned future.
        CompletableFuture<Void> reload = ResourceBytesLoader.INSTANCE.m_5540_(new PreparableReloadListener.PreparationBarrier() {
            public <T> CompletableFuture<T> m_6769_(T value) { return CompletableFuture.completedFuture(value); }
        }, oneResource(new byte[]{7}), ProfilerFiller.f_18571_, ProfilerFiller.f_18571_, Runnable::run, Runnable::run);
        // The apply step caches the bytes, then schedules its callback through GunTargetFilters (TimeRange blocker).
        assertInstanceOf(LinkageError.class, assertThrows(CompletionException.class, reload::join).getCause());
        assertThrows(UnsatisfiedLinkError.class, ResourceBytesLoader.INSTANCE::uploadCache);
    }

    @Test
    void theMythicMobsSkillActionIsSkippedAsTheClassCheckReadsMythicMobsAbsent() {
        Skill skill = new Skill("fireball");
        // The skill is registered under the same name the handler's MythicMobsSkill asks for, so a
        // cast would show in getCasts.
        MythicBukkit.inst().getSkillManager().registerSkill(skill);
        SkillFlagSet instant = new SkillFlagSet(100, 0, null, 0, 0, 0, 0, true, false, false, new SkillFlagSet().getExpression());
        ShotHandler handler = new ShotHandler(new SkillConfig("mythic", 0, instant, List.of(),
                List.of(new MythicMobsSkill("fireball", null, null, null, null)), null, null, null, null, List.of()));
        ExpandManager.INSTANCE.registerExpansion(handler);
        try {
            // No AfterEach cleans up in this class, so the finally block takes the handler back
            // off the PRIMARY_FIRE list to keep it from firing in other tests that share the host.
            ExpandManager.INSTANCE.expandNode(DispatchKind.PRIMARY_FIRE, new BulletEventContext(host.player), -1);
        } finally {
            ExpandManager.INSTANCE.getExpansionsByKey().get(DispatchKind.PRIMARY_FIRE).remove(handler);
        }
        // The class check reads false, and the registered skill records no cast.
        assertFalse(ModClassChecker.INSTANCE.isAvailable());
        assertTrue(skill.getCasts().isEmpty());
        // Past that check, the bridge looks the plugin up by a hidden name and cannot initialise.
        assertThrows(LinkageError.class, () -> MythicSkillBridge.INSTANCE.castSkill("fireball", host.player, host.player, null));
    }

    @Test
    void theHasPermissionConditionFailsAsTheClassCheckReadsTheBridgeAbsent() {
        // The condition returns false for the player without reaching the bridge.
        assertFalse(new PermissionCheck("taczexpands.use").test(new BulletEventContext(host.player)));
        // The bridge itself reaches the Bukkit player through a method with a hidden name, which no class has.
        assertThrows(NoSuchMethodException.class, () -> PermissionBridge.INSTANCE.hasPermission(host.player, "taczexpands.use"));
    }

    @Test
    void theGunTweaksHooksLeaveAHitAsItIsWithoutATracerAndMoveTheBullet() {
        ServerLevel level = host.server.m_129783_();
        // A bullet entity type is built by hand, so the bullet can be created in the server level
        // given by host.server.m_129783_().
        EntityType<EntityKineticBullet> type =
                EntityType.Builder.<EntityKineticBullet>m_20704_(EntityKineticBullet::new, MobCategory.MISC).m_20712_("bullet");
        EntityKineticBullet bullet = new EntityKineticBullet(type, level);
        // The tracer field of BlockRayTrace is named by a hidden string: no tracer is kept, so hits pass unchanged.
        BulletHitHandler.INSTANCE.prepareTracer(level, new ClipContext(Vec3.ZERO, new Vec3(0, 0, 5),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, bullet));
        // The block hit at z 3 lies on the path of the clip from the origin to z 5 prepared above.
        BlockHitResult hit = new BlockHitResult(new Vec3(0.5, 0.5, 3), Direction.NORTH, new BlockPos(0, 0, 3), false);
        int handled = BulletInteractionManager.getHandled().size();
        // onBlockHit must return the very same hit object and add nothing to
        // BulletInteractionManager's handled list.
        assertSame(hit, BulletHitHandler.INSTANCE.onBlockHit(bullet, hit, Blocks.STONE.m_49966_()));
        assertEquals(handled, BulletInteractionManager.getHandled().size());
        BulletHitHandler.INSTANCE.setBulletPosition(bullet, new Vec3(1, 2, 3));
        // The position is read back component by component after setBulletPosition.
        assertArrayEquals(new double[]{1, 2, 3}, new double[]{bullet.m_20182_().x, bullet.m_20182_().y, bullet.m_20182_().z});
    }

    @Test
    void irisReportsNoShaderPackAndTheRenderStateIsSavedAndRestored() {
        assertFalse(IrisRenderState.INSTANCE.isShaderPackInUse());
        // Backing up and setting entity 42 makes it the current rendered entity; after
        // restoreEntity the value reads -1 again.
        IrisRenderState.INSTANCE.backupAndSetEntity(42);
        assertEquals(42, CapturedRenderingState.INSTANCE.getCurrentRenderedEntity());
        IrisRenderState.INSTANCE.restoreEntity();
        assertEquals(-1, CapturedRenderingState.INSTANCE.getCurrentRenderedEntity());
        // The extended vertex format flag is false while disabled and true once restored.
        IrisRenderState.INSTANCE.backupAndDisableVertexFormat();
        assertFalse(ImmediateState.renderWithExtendedVertexFormat);
        IrisRenderState.INSTANCE.restoreVertexFormatFlag();
        assertTrue(ImmediateState.renderWithExtendedVertexFormat);
        // These two calls are made as a pair, and the test only needs them to return without
        // throwing.
        IrisRenderState.INSTANCE.beforeOffscreenLevelPass();
        IrisRenderState.INSTANCE.afterOffscreenLevelPass();
        // The flags IrisFlagSwitcher switches are named by hidden strings: none is found, none changes.
        IrisFlagSwitcher.INSTANCE.captureAndApplyFlags();
        assertTrue(ImmediateState.renderWithExtendedVertexFormat);
        IrisFlagSwitcher.INSTANCE.restoreFlags();
    }

    /**
     * Lists only the mod's namespace; m_214159_ ignores its path and filter and always maps the
     * mod's a.bin to a Resource that opens a fresh stream over the given bytes each time it is
     * read.
     */
    private static ResourceManager oneResource(byte[] bytes) {
        return new ResourceManager() {
            public Set<String> m_7187_() { return Set.of(ExpandsMod.MOD_ID); }
            public Optional<Resource> m_213713_(ResourceLocation location) { return Optional.empty(); }
            public Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter) {
                return Map.of(new ResourceLocation(ExpandsMod.MOD_ID, "a.bin"), new Resource(null, () -> new ByteArrayInputStream(bytes)));
            }
            public Stream<PackResources> m_7536_() { return Stream.empty(); }
        };
    }
}
