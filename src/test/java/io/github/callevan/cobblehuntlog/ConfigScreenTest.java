/*
 * Clicks through the H-key menu at fixed screen coordinates. It checks the option toggles, the
 * sub-screens, the shiny rate box, the species lock and the two-press reset. It reads back both
 * the live CobbleHuntLog.CONFIG and what config.json holds after Done. The tests share one
 * session, so each starts from the state earlier ones left, and each closes its screens with
 * escape.
 */
package io.github.callevan.cobblehuntlog;

import static io.github.callevan.cobblehuntlog.GameSession.battle;
import static io.github.callevan.cobblehuntlog.GameSession.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfigScreenTest {

    @BeforeAll
    static void start() throws Exception {
        GameSession.startInWorld(ConfigScreenTest.class);
    }

    @Test
    void theHKeyScreenTogglesEveryOptionOpensItsScreensAndSavesOnDone() throws Exception {
        // The counter starts off, so its click can be seen turning it on.
        CobbleHuntLog.CONFIG.counterEnabled = false;
        run("key key.cobblehuntlog.open_menu");
        // Four option clicks and the folder click happen first; then one render prints every label
        // at once.
        String shown = run("click 130 50", "click 290 50", "click 130 110", "click 290 110", "click 200 70", "render");
        for (String label : List.of("Record battles: OFF", "Record: All", "Counter: ON", "Show HUD: OFF")) {
            assertTrue(shown.contains(label), shown);
        }
        // The folder button opens WildBattleRecorder.DIR, which must then exist as a directory.
        assertTrue(shown.contains("[open folder] " + WildBattleRecorder.DIR), shown);
        assertTrue(Files.isDirectory(WildBattleRecorder.DIR));

        // Escape returns from each sub-screen to the main menu; Done at the bottom leaves no
        // screen open.
        assertEquals("[screen] Edit HUD\n", run("click 130 130"));
        assertEquals("[screen] Cobble Hunt Log\n", run("press escape"));
        assertEquals("[screen] Shiny history\n", run("click 130 194"));
        assertEquals("[screen] Cobble Hunt Log\n", run("press escape"));
        assertEquals("[screen] Shiny bonuses\n", run("click 290 194"));
        assertEquals("[screen] Cobble Hunt Log\n", run("press escape"));
        assertEquals("[screen] none\n", run("click 210 223"));

        // Only Done writes the file, so these values prove the four flipped options were saved.
        HuntConfig saved = GameSession.savedConfig();
        assertFalse(saved.recordingEnabled);
        assertEquals(HuntConfig.RecordMode.ALL, saved.recordMode);
        assertTrue(saved.counterEnabled);
        assertFalse(saved.showHud);
    }

    @Test
    void modMenuOpensTheScreenOverItsListAndDoneReturnsThere() {
        assertTrue(run("mods").endsWith("[screen] Mods\n[screen] Cobble Hunt Log\n"));
        assertEquals("[screen] Mods\n", run("click 210 223"));
        run("press escape");
    }

    @Test
    void theRateFieldTakesDigitsOnlyAndIgnoresZero() {
        // Starting from the 8192 default, the backspaces apply 819, 81 and 8 before the box is
        // empty.
        run("key key.cobblehuntlog.open_menu", "click 335 130",
                "press backspace", "press backspace", "press backspace", "press backspace", "type 0x");
        // Each edit applies: "8" stays, as the empty box and "0" are ignored and "x" is refused.
        assertEquals(8, CobbleHuntLog.CONFIG.shinyRate);
        // The box still shows the rejected 0 with its cursor, although the config kept 8.
        assertTrue(run("render").contains("#E0E0E0 0_\n"));
        // Replacing the 0 with 4096 is accepted, and escape keeps the value already applied.
        run("press backspace", "type 4096", "press escape");
        assertEquals(4096, CobbleHuntLog.CONFIG.shinyRate);
    }

    @Test
    void lockNeedsALastBattleUnlockClearsItAndResetTakesTwoPresses() {
        HuntConfig config = CobbleHuntLog.CONFIG;
        // No battle has been seen in this session yet, so the lock click has nothing to lock and
        // stays off.
        run("key key.cobblehuntlog.open_menu", "click 200 152", "press escape");
        assertFalse(config.lockSpecies);

        config.counterEnabled = true;
        // A counted Vulpix battle gives the lock a last battle and gives the counter one
        // encounter.
        battle("cobblemon:vulpix 9");
        run("key key.cobblehuntlog.open_menu");
        assertTrue(run("click 200 152", "render").contains("Lock species: Vulpix"));
        assertEquals("cobblemon:vulpix", config.lockedSpecies);
        // A second click unlocks and empties the stored species.
        run("click 200 152");
        assertFalse(config.lockSpecies);
        assertEquals("", config.lockedSpecies);

        // The first reset press only arms the reset and leaves the count at 1. The second press
        // sets it to 0 but keeps Vulpix as the current species.
        assertTrue(run("click 200 173", "render").contains("Press again to reset"));
        assertEquals(1, HuntCounter.currentEntry().encounters);
        assertTrue(run("click 200 173", "render").contains("Reset Vulpix (0)"));
        assertEquals("cobblemon:vulpix", HuntCounter.currentSpecies());
        run("press escape");
    }
}
