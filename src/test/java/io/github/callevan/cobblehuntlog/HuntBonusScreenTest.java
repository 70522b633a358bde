/*
 * Edits the shiny bonus list on its own screen. It checks the effective rate shown live while
 * editing, how each box parses typed text, the limit of eight boxes, and what Done saves to
 * config.json.
 */
package io.github.callevan.cobblehuntlog;

import static io.github.callevan.cobblehuntlog.GameSession.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HuntBonusScreenTest {

    @BeforeAll
    static void start() throws Exception {
        GameSession.startInWorld(HuntBonusScreenTest.class);
    }

    @Test
    void bonusesAreAddedEditedAndRemovedWithTheRateShownLiveAndSaved() throws Exception {
        CobbleHuntLog.CONFIG.shinyBonuses = List.of();
        run("key key.cobblehuntlog.open_menu", "click 290 194", "click 200 159",
                "press backspace", "press backspace", "type 25", "click 200 159");
        // Boxes of 25 and 10 add up to +35%, and 8192 / 1.35 rounds to the 6068 shown.
        assertTrue(run("render").contains("Effective rate: 1/6068 (+35%)"));
        // Removing the first box leaves +10%, and 8192 / 1.1 gives 7447.
        assertTrue(run("click 193 63", "render").contains("Effective rate: 1/7447 (+10%)"));
        assertEquals("[screen] Cobble Hunt Log\n", run("click 210 201"));
        run("press escape");
        HuntConfig saved = GameSession.savedConfig();
        assertEquals(List.of(10.0), saved.shinyBonuses);
    }

    @Test
    void boxesTakeCommasEmptyAndOversizedValuesAtMostEightAndRenumberOnRemove() {
        HuntConfig config = CobbleHuntLog.CONFIG;
        config.shinyBonuses = List.of(1.0, 2.0, 3.0);
        // Removing the first of three bonuses renumbers the rest, so the second box now holds 3,
        // and typing ,5 after it reads as 3.5.
        run("key key.cobblehuntlog.open_menu", "click 290 194", "click 193 63", "click 250 63", "type ,5");
        assertEquals(List.of(2.0, 3.5), config.shinyBonuses);
        // Emptying the first box counts as 0; typing 9999 then is cut to 1000.
        run("click 140 63", "press backspace");
        assertEquals(List.of(0.0, 3.5), config.shinyBonuses);
        run("type 9999");
        assertEquals(List.of(1000.0, 3.5), config.shinyBonuses);
        // Seven more adds on top of two boxes would make nine, but the list stops at eight.
        for (int i = 0; i < 7; i++) {
            run("click 200 159");
        }
        assertEquals(8, config.shinyBonuses.size());
        run("press escape", "press escape");
    }
}
