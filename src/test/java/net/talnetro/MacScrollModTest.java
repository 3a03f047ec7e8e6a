/*
 * Drives the mod through the stub game: each test feeds commands to Minecraft.execute and compares
 * what the stubs print against the expected text, with line breaks turned into bars. Before each
 * test, start resets the shared MacScrollConfig flags, sets os.name to Linux and builds a fresh
 * client. The tests cover the toggle key, the Mac scroll remap, eased scrolling of the scroll area
 * and loading of the config file.
 */
package net.talnetro;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractScrollArea;
import net.talnetro.config.MacScrollConfig;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MacScrollModTest {
    /**
     * Tests set this instance's fields directly and expect the mod to react, so it must be the
     * same object the mod reads.
     */
    private final MacScrollConfig config = MacScrollConfig.get();
    private Minecraft minecraft;

    @BeforeEach
    void start() {
        config.enabled = true;
        config.smoothScroll = true;
        // Tests switch os.name to Mac OS X after the client is built and expect the change to take
        // effect on the next scroll.
        System.setProperty("os.name", "Linux");
        minecraft = new Minecraft();
    }

    /**
     * Captures System.out in a buffer while the commands run, then puts the old stream back.
     */
    private String run(String... commands) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, UTF_8));
        for (String command : commands) minecraft.execute(command);
        System.setOut(out);
        return printed.toString(UTF_8).replace(System.lineSeparator(), "|");
    }

    @Test
    void toggleKeyFlipsSavesAndShowsOnlyInAWorld() {
        // With no player, the press is neither shown nor applied.
        assertEquals("", run("press o", "tick"));
        assertTrue(config.enabled);
        // The press from before joining is still queued, so the first tick in a world consumes it
        // and disables the mod.
        assertEquals("action bar: Mac Scroll Fix: §cDisabled|", run("join", "tick"));
        // The fresh load from disk must also be off, so the toggle is saved.
        assertFalse(config.enabled || MacScrollConfig.load().enabled);
        // Two presses in one tick toggle twice, each with its own message.
        assertEquals("action bar: Mac Scroll Fix: §aEnabled|action bar: Mac Scroll Fix: §cDisabled|",
            run("press o", "press o", "tick"));
    }

    @Test
    void macScrollIsInvertedAndMovedOntoTheVerticalAxis() {
        System.setProperty("os.name", "Mac OS X");
        // On Mac, y 2 becomes -2, and a horizontal 3 with y 0 is moved to y -3.
        assertEquals("scroll event: 0.0, -2.0|scroll event: 0.0, -3.0|", run("scroll 0 2", "scroll 3 0"));
    }

    @Test
    void scrollPassesUnchangedOffMacWhenDisabledOrEmpty() {
        assertEquals("scroll event: 3.0, 2.0|", run("scroll 3 2"));
        System.setProperty("os.name", "Mac OS X");
        assertEquals("scroll event: 0.0, 0.0|", run("scroll 0 0"));
        config.enabled = false;
        assertEquals("scroll event: 3.0, 0.0|", run("scroll 3 0"));
    }

    @Test
    void scrollAreaJumpsFirstThenEasesEachFrame() {
        AbstractScrollArea area = new AbstractScrollArea(300) {};
        area.setScrollAmount(100.0D);
        // The first position set on a new area applies at once rather than easing.
        assertEquals(100.0D, area.scrollAmount());
        // The client's screen starts at 0, and y -10 aims it at 100 (0 - (-10) * 10). Each frame
        // then covers a fifth of what remains: 20, 36, 48.8.
        assertEquals("scroll event: 0.0, -10.0|scroll area at 20.0|scroll area at 36.0|scroll area at 48.8|",
            run("scroll 0 -10", "frame 3"));
    }

    @Test
    void smoothScrollRules() {
        AbstractScrollArea area = minecraft.screen;
        area.setScrollAmount(500.0D);
        // A target of 500 is clamped to 200 (300 of content minus a 100 view), and a hundred
        // frames reach it.
        assertTrue(run("frame 100").endsWith("|scroll area at 200.0|"), "clamped");
        area.setScrollAmount(0.0D);
        // The drag starts from the shown 200, not the target 0, and applies at once: 200 - 30 =
        // 170.
        area.mouseDragged(-30.0D);
        assertEquals("scroll area at 170.0|", run("frame"), "dragged");
        area.mouseReleased();
        area.setScrollAmount(200.0D);
        // Content of 150 lowers the maximum to 50, and the next frame clamps the position to it.
        area.contentHeight = 150;
        assertEquals("scroll area at 50.0|", run("frame"), "shrunk");
        // The target is 0.0005 below the shown 50, close enough that the frame lands on it instead
        // of easing.
        area.setScrollAmount(49.9995D);
        assertEquals("scroll area at 49.9995|", run("frame"), "snapped");
        // With smooth scrolling or the whole mod off, a set position applies at once.
        config.smoothScroll = false;
        area.setScrollAmount(10.0D);
        assertEquals(10.0D, area.scrollAmount());
        config.smoothScroll = true;
        config.enabled = false;
        area.setScrollAmount(20.0D);
        assertEquals(20.0D, area.scrollAmount());
    }

    @Test
    void configFileIsReadOrReplacedWithDefaults() throws Exception {
        // This is the file under the working directory's config folder, which load reads.
        Path file = Path.of("config", "talnetro.json");
        // Only smoothScroll is named, so enabled keeps its default of true.
        Files.writeString(file, "{\"smoothScroll\": false}");
        MacScrollConfig read = MacScrollConfig.load();
        assertTrue(read.enabled && !read.smoothScroll);
        // Both unparseable text and a JSON null give defaults, and the file is rewritten with
        // them.
        for (String malformed : new String[] {"{", "null"}) {
            Files.writeString(file, malformed);
            MacScrollConfig defaults = MacScrollConfig.load();
            assertTrue(defaults.enabled && defaults.smoothScroll, malformed);
            assertTrue(Files.readString(file).contains("\"smoothScroll\": true"), malformed);
        }
    }
}
