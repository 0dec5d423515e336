package group.taczexpands.dist;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.CommandNode;
import example.HostExample;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CommandTreeTest {
    @TempDir
    static Path gameDir;
    static HostExample host;

    @BeforeAll
    static void loadTheMod() {
        // Forge loads a mod once per JVM (a second load registers its COMMON config twice), so the tests share one host.
        host = new HostExample(gameDir, Dist.DEDICATED_SERVER);
    }

    /** Runs a command line; returns the messages it sent back. */
    private static List<Component> run(String line, int expectedResult) {
        int seen = host.source().getMessages().size();
        assertEquals(expectedResult, host.run(line), line);
        List<Component> messages = host.source().getMessages();
        return List.copyOf(messages.subList(seen, messages.size()));
    }

    /** The arguments of the message the mod appends to its prefix. */
    private static Object[] answerArgs(Component message) {
        return ((TranslatableContents) message.m_7360_().get(0).m_214077_()).getArgs();
    }

    @Test
    void aCommandLineReachesTheFloatEntryRemovalAndItsAnswerComesBack() {
        // The command literals are hidden strings, so the registered nodes merge into one chain; this line ends
        // on the node whose command is the removal of a float entry, with the key "y".
        List<Component> messages = run("  x 5 y", 0);
        assertEquals(1, messages.size());
        // The mod sends each answer as a prefix with the message appended.
        TranslatableContents answer = (TranslatableContents) messages.get(0).m_7360_().get(0).m_214077_();
        assertArrayEquals(new Object[]{"y"}, answer.getArgs());
    }

    @Test
    void aFloatEntryStoredForThePlayerIsRemovedByTheCommandLine() {
        // The float setter the mod hands to other mods through EventRegistry stores a value for the player under "kills".
        assertTrue(EventRegistry.instance.getFloatPredicate().invoke(host.player, "kills", 2.5F));
        assertArrayEquals(new Object[0], answerArgs(run("  x 5 kills", 1).get(0)));
        assertNull(TypedDataStore.Companion.forCurrentServer().getEntry(ValueType.Companion.getFloatType(), "kills"));
    }

    @Test
    void theStoreIsSavedWithTheLevelAndReadBackWhenTheWorldIsOpenedAgain() {
        EventRegistry.instance.getFloatPredicate().invoke(host.player, "deaths", 2.5F);
        host.server.m_129885_(true, true, false);

        // A new server opens the same world folder, as a client does when a world is opened again.
        MinecraftServer reopened = new MinecraftServer();
        reopened.addLevel(new ServerLevel(reopened, host.server.m_129783_().getDimensionKey(), gameDir.resolve("world").toFile()));
        ServerLifecycleHooks.setCurrentServer(reopened);
        try {
            // An entry writes its name and its values under two hidden keys, both "": the values overwrite the name,
            // so they come back under the name "".
            FloatEntry entry = TypedDataStore.Companion.forCurrentServer().getEntry(ValueType.Companion.getFloatType(), "");
            assertEquals(2.5F, entry.getData(host.player));
        } finally {
            ServerLifecycleHooks.setCurrentServer(host.server);
        }
    }

    @Test
    void aCooldownExpiresWithTheServerTicks() {
        // The cooldown command's node was taken over by another handler; the mod's int setter sets the same cooldown.
        EventRegistry.instance.getIntPredicate().invoke(host.player, "cooldown-test", 2);
        host.tick();
        assertTrue(CooldownRegistry.INSTANCE.isActive("cooldown-test"));
        host.tick();
        assertFalse(CooldownRegistry.INSTANCE.isActive("cooldown-test"));
    }

    @Test
    void theStatusCheckRunsTheStartupCheckAndReportsTheMissingNativeLibrary() throws Exception {
        // No typed line can end on the first literal under the root (an empty word after a separator), so the
        // command of that node runs with the context parsed from "  ".
        CommandNode<CommandSourceStack> node = host.dispatcher.getRoot().getChild("").getChild("");
        CommandContext<CommandSourceStack> context = host.dispatcher.parse("  ", host.source()).getContext().build("  ");
        int seen = host.source().getMessages().size();
        assertEquals(1, node.getCommand().run(context));
        // Without the native library the check answers "not enabled" and "no version", both without arguments
        // (as does a check that failed on the way).
        List<Component> messages = host.source().getMessages().subList(seen, host.source().getMessages().size());
        assertEquals(2, messages.size());
        assertArrayEquals(new Object[0], answerArgs(messages.get(0)));
        assertArrayEquals(new Object[0], answerArgs(messages.get(1)));
    }

    @Test
    void deeperLinesReachHandlersThatReadTheLastParsedArgument() {
        // Every argument is named "", so a handler reading the player, a key or a number gets the last parsed one.
        Map<String, String> lastParsed = Map.of(
                "  x 5", "Integer",                          // sendImpulse reads the player
                "  x 5 y Steve", "EntitySelector",           // clearEntry reads the key
                "  x 5 y Steve z", "String",                 // setPlayerFloatValue reads the player after the key
                "  x 5 y Steve z 1.0 true", "Boolean",       // sendBasicParams reads the player
                "  x 5 y Steve z 1.0 true 3.0 4.0", "Float"); // sendFullParams reads the player
        lastParsed.forEach((line, type) -> {
            String answer = run(line, 0).get(0).getString();
            assertTrue(answer.contains("Argument '' is defined as " + type + ","), line + " -> " + answer);
        });
    }
}
