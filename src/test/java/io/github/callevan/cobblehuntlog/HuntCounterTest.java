/*
 * Checks the hunt counter through whole battles and key presses. Battles add encounters and odds,
 * and the result is saved. A species lock limits what counts. A shiny closes the hunt into the
 * history with a toast, a sound and a chat line. Hunt time runs only in an unpaused world with the
 * counter on, and it is saved each minute. The manual key needs a current species, and the history
 * screen lists shinies newest first.
 */
package io.github.callevan.cobblehuntlog;

import static io.github.callevan.cobblehuntlog.GameSession.battle;
import static io.github.callevan.cobblehuntlog.GameSession.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HuntCounterTest {

    @BeforeAll
    static void start() throws Exception {
        GameSession.startInWorld(HuntCounterTest.class);
    }

    private static Path hunts() {
        return HuntConfig.DIR.resolve("hunts.json");
    }

    /** No hunt yet, the counter on and no lock. */
    @BeforeEach
    void freshHunts() throws Exception {
        // The file is removed before init, so the counter starts empty instead of reading an
        // earlier test's hunts.
        Files.deleteIfExists(hunts());
        HuntCounter.init();
        CobbleHuntLog.CONFIG.counterEnabled = true;
        CobbleHuntLog.CONFIG.lockSpecies = false;
        CobbleHuntLog.CONFIG.lockedSpecies = "";
    }

    @Test
    void countedBattlesAddEncountersAndOddsAndAreSaved() throws Exception {
        battle("cobblemon:zubat 3");
        battle("cobblemon:zubat 4");
        HuntCounter.Entry entry = HuntCounter.currentEntry();
        assertEquals(2, entry.encounters);
        // Two encounters at 1/8192 give 1 - (1 - 1/8192)^2 as the chance of having met a shiny.
        assertEquals(1 - Math.pow(1 - 1 / 8192.0, 2), entry.chance(), 1e-12);
        assertTrue(Files.readString(hunts()).contains("\"encounters\": 2"));

        CobbleHuntLog.CONFIG.counterEnabled = false;
        // With the counter off, the battle still runs but the same entry stays at 2.
        battle("cobblemon:zubat 5");
        assertEquals(2, entry.encounters);
    }

    @Test
    void anEmptyLockCountsEverythingAndALockOnlyItsSpecies() throws Exception {
        // With the lock on but no species stored, any species is counted.
        CobbleHuntLog.CONFIG.lockSpecies = true;
        battle("cobblemon:oddish 3");
        assertEquals("cobblemon:oddish", HuntCounter.currentSpecies());

        // Locked to Oddish, the Gloom battle is neither counted nor saved, and the second Oddish
        // makes 2.
        CobbleHuntLog.CONFIG.lockedSpecies = "cobblemon:oddish";
        battle("cobblemon:gloom 20");
        battle("cobblemon:oddish 4");
        assertEquals(2, HuntCounter.currentEntry().encounters);
        assertFalse(Files.readString(hunts()).contains("gloom"));
    }

    @Test
    void aShinyClosesTheHuntIntoTheHistoryWithToastSoundAndChat() {
        battle("cobblemon:ralts 5");
        String shown = battle("cobblemon:ralts 6 shiny");
        // The shiny battle counts as the second encounter before the hunt closes, and the entry
        // then restarts at 0.
        assertTrue(shown.contains("[toast 8000 ms] Shiny Ralts! | After 2 encounters in 0:00"), shown);
        assertTrue(shown.contains("[sound] "), shown);
        assertTrue(shown.contains("[chat] Shiny Ralts found after 2 encounters in 0:00!"), shown);
        assertEquals("cobblemon:ralts", HuntCounter.history().get(0).species());
        assertEquals(2, HuntCounter.history().get(0).encounters());
        assertEquals(0, HuntCounter.currentEntry().encounters);
    }

    @Test
    void huntTimeRunsOnlyInAnUnpausedWorldWithTheCounterOnAndIsSavedEveryMinute() throws Exception {
        battle("cobblemon:abra 5");
        HuntCounter.Entry entry = HuntCounter.currentEntry();
        long before = entry.huntMillis;
        // Of these 80 ticks only the first 20 count: the rest are paused, have the counter off or
        // fall outside a world. At 50 ms a tick, those 20 add the 1000 ms checked below.
        run("tick 20", "pause", "tick 20", "pause");
        CobbleHuntLog.CONFIG.counterEnabled = false;
        run("tick 20");
        CobbleHuntLog.CONFIG.counterEnabled = true;
        run("leave", "tick 20", "join");
        assertEquals(before + 1000, entry.huntMillis);

        // Leaving saved; the next save comes once 60 s have passed since.
        Files.delete(hunts());
        // 1100 ticks are 55 s, too soon; 100 more reach 60 s since the leave's save, and the file
        // is written.
        run("tick 1100");
        assertFalse(Files.exists(hunts()));
        run("tick 100");
        assertTrue(Files.exists(hunts()));
    }

    @Test
    void theManualKeyAddsToTheCurrentSpeciesAndDoesNothingWithoutOne() {
        // No battle has been counted yet, so the key has no species to add to.
        run("key key.cobblehuntlog.manual_encounter");
        assertNull(HuntCounter.currentEntry());
        battle("cobblemon:geodude 5");
        run("key key.cobblehuntlog.manual_encounter");
        // One battle plus one key press makes 2.
        assertEquals(2, HuntCounter.currentEntry().encounters);
    }

    @Test
    void theHistoryListsShiniesNewestFirstOrShowsTheEmptyHint() {
        run("key key.cobblehuntlog.open_menu", "click 130 194");
        assertTrue(run("render", "press escape", "press escape").contains("No shiny yet"));
        battle("cobblemon:gastly 7 shiny");
        battle("cobblemon:haunter 25 shiny");
        run("key key.cobblehuntlog.open_menu", "click 130 194");
        String shown = run("render", "press escape", "press escape");
        // Haunter, found last, is listed first with its single encounter, and Gastly follows it.
        assertTrue(shown.matches("(?s).*Haunter\n.*1 encounters, 0:00, 20.*Gastly\n.*"), shown);
    }
}
