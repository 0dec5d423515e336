// Plays the host for the mod, on the stand-ins of stubs/: Forge loads the mod through its start, a server with one level
// and one player starts, and each command line given runs as that player with permission level 2.
package example;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.init.ModItems;
import com.tacz.guns.resource.CommonAssetsManager;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.GunIndexPOJO;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import group.taczexpands.dist.BulletConfig;
import group.taczexpands.dist.GunOptionsConfig;
import group.taczexpands.dist.ExpandsMod;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.server.ServerLifecycleHooks;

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

    /** Loads the mod into a new host whose game folder is {@code gameDir}, and starts a server with one player. */
    public HostExample(Path gameDir, Dist dist) {
        FMLPaths.loadAbsolutePaths(gameDir);
        FMLEnvironment.dist = dist;
        ModContainer container = new ModContainer(ExpandsMod.MOD_ID, "1.0.0");
        ModList.get().addMod(container);
        ModLoadingContext.get().setActiveContainer(container);
        new ExpandsMod();
        container.getEventBus().post(new FMLCommonSetupEvent(container));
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
