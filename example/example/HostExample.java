// Plays the host for the mod, on the stand-ins of stubs/: Forge loads the mod through its start, a server with one level
// and one player starts, and each command line given runs as that player with permission level 2.
package example;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.math.Axis;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.event.FirstPersonRenderGunEvent;
import com.tacz.guns.init.ModItems;
import com.tacz.guns.resource.CommonAssetsManager;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.GunIndexPOJO;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import group.taczexpands.dist.BulletConfig;
import group.taczexpands.dist.GunOptionsConfig;
import group.taczexpands.dist.ExpandsMod;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.lwjgl.glfw.GLFW;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class HostExample {
    public final MinecraftServer server = new MinecraftServer();
    public final ServerPlayer player;
    public final CommandDispatcher<CommandSourceStack> dispatcher;
    /** The client side, made only when the host is a client: its Minecraft, level, player and the registrations the mod made. */
    public Minecraft minecraft;
    public LocalPlayer localPlayer;
    public RegisterKeyMappingsEvent keyMappings;
    public final RegisterGuiOverlaysEvent overlays = new RegisterGuiOverlaysEvent(ExpandsMod.MOD_ID);
    public final RegisterClientReloadListenersEvent reloadListeners = new RegisterClientReloadListenersEvent();

    /** Loads the mod into a new host whose game folder is {@code gameDir}, and starts a server with one player. */
    public HostExample(Path gameDir, Dist dist) {
        FMLPaths.loadAbsolutePaths(gameDir);
        FMLEnvironment.dist = dist;
        ModContainer container = new ModContainer(ExpandsMod.MOD_ID, "1.0.0");
        ModList.get().addMod(container);
        ModLoadingContext.get().setActiveContainer(container);
        if (dist == Dist.CLIENT) minecraft = new Minecraft(gameDir.toFile(), 854, 480);
        new ExpandsMod();
        container.getEventBus().post(new FMLCommonSetupEvent(container));
        if (dist == Dist.CLIENT) startClient(container);
        ModLoadingContext.get().setActiveContainer(null);

        ResourceKey<net.minecraft.world.level.Level> overworld = ResourceKey.m_135785_(
                ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
        ServerLevel level = new ServerLevel(server, overworld, gameDir.resolve("world").toFile());
        server.addLevel(level);
        player = new ServerPlayer(server, level, "Steve");
        server.m_6846_().add(player);
        ServerLifecycleHooks.setCurrentServer(server);

        MinecraftForge.EVENT_BUS.post(new AddReloadListenerEvent());
        dispatcher = server.m_129892_().m_82094_();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        try {
            MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        } catch (RuntimeException | LinkageError e) {
            // A real server would stop here; the example reports the failure and goes on with its commands.
            System.out.println("server start failed: " + e);
        }
        if (dist == Dist.CLIENT) joinClient();
    }

    /** Posts the client's registration events on the mod's bus, as Forge does while the client loads. */
    private void startClient(ModContainer container) {
        minecraft.setResourceManager(new MultiPackResourceManager(PackType.CLIENT_RESOURCES, List.of()));
        keyMappings = new RegisterKeyMappingsEvent(minecraft.f_91066_);
        container.getEventBus().post(keyMappings);
        container.getEventBus().post(reloadListeners);
        try {
            container.getEventBus().post(overlays);
        } catch (RuntimeException e) {
            System.out.println("overlay registration failed: " + e);
        }
        container.getEventBus().post(new FMLClientSetupEvent(container));
    }

    /** The client joins the server: a client level with the local player, a connection, the camera on the player. */
    private void joinClient() {
        minecraft.f_91073_ = new ClientLevel();
        localPlayer = new LocalPlayer(minecraft.f_91073_);
        minecraft.f_91074_ = localPlayer;
        minecraft.m_91118_(localPlayer);
        minecraft.setConnection(new ClientPacketListener());
        minecraft.f_91067_.m_91601_();
        SimpleChannel.setLocalPlayer(() -> player);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(localPlayer));
    }

    /** One client tick, as the client posts it. */
    public void clientTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A key pressed (GLFW key code), as the keyboard handler posts it. */
    public void pressKey(int key) {
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, 0, GLFW.GLFW_PRESS, 0));
    }

    /**
     * One frame: the camera's angles are computed, the level's projection and its pose (turned by the camera's angles) are set and
     * its last render stage is posted, the entity outlines are drawn, the gun mod renders the held gun in first person, then each
     * registered overlay draws into the returned GuiGraphics.
     */
    public GuiGraphics renderFrame(float partialTick) {
        Camera camera = minecraft.f_91063_.m_109153_();
        camera.m_90575_(minecraft.f_91073_, minecraft.f_91075_, false, false, partialTick);
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(minecraft.f_91063_, camera, partialTick,
                camera.m_90590_(), camera.m_90589_(), 0.0f);
        MinecraftForge.EVENT_BUS.post(angles);
        camera.setRotation(angles.getYaw(), angles.getPitch());
        minecraft.f_91063_.m_252879_(minecraft.f_91063_.m_253088_(70.0));
        PoseStack levelPose = new PoseStack();
        levelPose.m_252781_(Axis.f_252529_.m_252977_(camera.m_90589_()));
        levelPose.m_252781_(Axis.f_252436_.m_252977_(camera.m_90590_() + 180.0f));
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_LEVEL, minecraft.f_91060_, levelPose,
                RenderSystem.getProjectionMatrix(), 0, partialTick, camera));
        minecraft.f_91060_.m_109769_();
        FirstPersonRenderGunEvent.renderHand(new PoseStack());
        GuiGraphics graphics = new GuiGraphics(minecraft, minecraft.m_91269_().m_110104_());
        ForgeGui gui = new ForgeGui(minecraft);
        int width = minecraft.m_91268_().m_85445_(), height = minecraft.m_91268_().m_85446_();
        for (IGuiOverlay overlay : overlays.getOverlays().values()) overlay.render(gui, graphics, partialTick, width, height);
        return graphics;
    }

    /** The player's command source at permission level 2; it keeps the messages sent back to it. */
    public CommandSourceStack source() {
        if (source == null) source = player.m_20203_().m_81325_(2);
        return source;
    }

    private CommandSourceStack source;

    /** Runs one command line; returns the command's result, or -1 where it does not parse. */
    public int run(String line) {
        CommandSourceStack source = source();
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return -1;
        } catch (RuntimeException | LinkageError e) {
            // As the server does with a command that throws: the failure goes back to the source.
            source.m_81352_(Component.m_237113_("command failed: " + e));
            return 0;
        }
    }

    /**
     * Registers gun {@code id} from its gun data JSON, with the mod's extra data for the gun and for its bullet read from
     * JSON by the gun mod's Gson (as the mod's fields on GunData and BulletData are), and puts one in the player's main hand.
     */
    public ItemStack giveGun(String id, String gunDataJson, String gunExtraJson, String bulletExtraJson) {
        GunData data = CommonAssetsManager.GSON.fromJson(gunDataJson, GunData.class);
        data.setGunExtra(CommonAssetsManager.GSON.fromJson(gunExtraJson, GunOptionsConfig.class));
        data.getBulletData().setExtraData(CommonAssetsManager.GSON.fromJson(bulletExtraJson, BulletConfig.class));
        TimelessAPI.registerCommonGunIndex(new ResourceLocation(id), new CommonGunIndex(new GunIndexPOJO(), data));
        ItemStack gun = new ItemStack(ModItems.MODERN_KINETIC_GUN.get());
        ((IGun) gun.m_41720_()).setGunId(gun, new ResourceLocation(id));
        player.m_21008_(InteractionHand.MAIN_HAND, gun);
        return gun;
    }

    /** One server tick, as the host posts it. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, () -> true, server));
        server.m_5705_(() -> true);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, () -> true, server));
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run").toAbsolutePath();
        List<String> lines = new ArrayList<>(Arrays.asList(args).subList(Math.min(1, args.length), args.length));
        if (lines.isEmpty()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) lines.add(line);
        }
        HostExample host = new HostExample(gameDir, Dist.DEDICATED_SERVER);
        for (String line : lines) {
            int seen = host.source().getMessages().size();
            int result = host.run(line);
            host.tick();
            System.out.println("> [" + line + "] -> " + result);
            List<Component> messages = host.source().getMessages();
            for (Component message : messages.subList(seen, messages.size())) {
                System.out.println("  " + message.getString());
            }
        }
    }
}
