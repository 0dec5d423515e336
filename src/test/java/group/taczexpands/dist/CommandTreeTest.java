package group.taczexpands.dist;

import example.HostExample;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CommandTreeTest {
    @TempDir
    Path gameDir;

    @Test
    void statusCommandAnswersThroughTheSource() {
        HostExample host = new HostExample(gameDir, Dist.DEDICATED_SERVER);
        // The command literals are hidden strings; a line of one separator reaches the status check's node.
        int result = host.run(" ");
        assertEquals(1, result);
        // Without the native library the status check answers "not active" and "not valid".
        assertEquals(2, host.source().getMessages().size());
        assertTrue(TaczExpandsMod.Companion.getConfigDir().isDirectory());
    }
}
