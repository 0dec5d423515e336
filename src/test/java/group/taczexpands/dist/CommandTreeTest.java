package group.taczexpands.dist;

import example.HostExample;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

class CommandTreeTest {
    @TempDir
    Path gameDir;

    @Test
    void aCommandLineReachesTheFloatEntryRemovalAndItsAnswerComesBack() {
        HostExample host = new HostExample(gameDir, Dist.DEDICATED_SERVER);
        // The command literals are hidden strings, so the registered nodes merge into one chain; this line ends
        // on the node whose command is the removal of a float entry, with the key "y".
        int result = host.run("  x 5 y");
        assertEquals(0, result);
        List<Component> messages = host.source().getMessages();
        assertEquals(1, messages.size());
        // The mod sends each answer as a prefix with the message appended.
        TranslatableContents answer = (TranslatableContents) messages.get(0).m_7360_().get(0).m_214077_();
        assertArrayEquals(new Object[]{"y"}, answer.getArgs());
    }
}
