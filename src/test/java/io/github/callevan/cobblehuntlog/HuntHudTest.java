/*
 * Checks the hunt HUD, drawn for one counted Rattata battle. It checks where the box lands for a
 * corner, offset and scale, and the lines it shows with a bonus. It checks when the HUD hides and
 * that anchoring a box at a point and reading its position back round-trips. It also checks how
 * hunt time is formatted.
 */
package io.github.callevan.cobblehuntlog;

import static io.github.callevan.cobblehuntlog.GameSession.battle;
import static io.github.callevan.cobblehuntlog.GameSession.run;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HuntHudTest {

    @BeforeAll
    static void start() throws Exception {
        GameSession.startInWorld(HuntHudTest.class);
        CobbleHuntLog.CONFIG.counterEnabled = true;
        // This one battle gives every test a current hunt to draw.
        battle("cobblemon:rattata 3");
    }

    @Test
    void theHudShowsTheHuntInItsCornerWithOffsetScaleAndBonus() {
        HuntConfig config = CobbleHuntLog.CONFIG;
        config.hudCorner = HuntConfig.HudCorner.TOP_RIGHT;
        config.hudOffsetX = 10;
        config.hudOffsetY = 6;
        config.hudScale = 2;
        config.shinyBonuses = List.of(25.0);
        String shown = run("render");
        // Scale and bonuses are put back before the asserts, so a failing assert still leaves the
        // other tests with scale 1 and no bonus.
        config.hudScale = 1;
        config.shinyBonuses = List.of();
        // 26 characters of 6 px plus padding make the box 164 x 50, drawn twice as large.
        assertTrue(shown.contains("fill 85,10 to 413,110 #80000000"), shown);
        assertTrue(shown.contains("text 93,18 #FFAA00 Rattata"), shown);
        assertTrue(shown.contains("Encounters: 1\n"), shown);
        assertTrue(shown.contains("Time: 0:00\n"), shown);
        // The +25% bonus turns 8192 into 8192 / 1.25 = 6553.6, shown as 1/6554; after one
        // encounter the chance still rounds to 0.0%.
        assertTrue(shown.contains("Chance: 0.0% (1/6554) +25%\n"), shown);
    }

    @Test
    void theHudHidesInBattleBehindScreensAndWithF1AndF3() {
        assertTrue(run("render").contains("Encounters"));
        // A battle, an open screen, F1 and F3 each hide the HUD; pressing F3 again brings it back.
        assertFalse(run("battle trainer cobblemon:onix 14", "tick", "render").contains("Encounters"));
        run("battle end", "tick", "key key.cobblehuntlog.open_menu");
        assertFalse(run("render").contains("Encounters"));
        assertFalse(run("press escape", "f1", "render").contains("Encounters"));
        assertFalse(run("f1", "f3", "render").contains("Encounters"));
        assertTrue(run("f3", "render").contains("Encounters"));
    }

    @Test
    void theBoxKeepsItsPlaceThroughAnchoringAndStaysOnASmallerScreen() {
        HuntConfig config = new HuntConfig();
        int[][] places = {{10, 20}, {300, 20}, {10, 180}, {300, 180}};
        for (int[] place : places) {
            // Anchoring a 100 x 40 box at each place on a 427 x 240 screen picks a corner, and
            // position() returns the same place. The last place, at the bottom right, leaves that
            // corner set.
            HuntHud.anchorAt(config, 427, 240, place[0], place[1], 100, 40);
            assertArrayEquals(place, HuntHud.position(config, 427, 240, 100, 40));
        }
        assertEquals(HuntConfig.HudCorner.BOTTOM_RIGHT, config.hudCorner);
        for (HuntConfig.HudCorner corner : HuntConfig.HudCorner.values()) {
            config.hudCorner = corner;
            // A 164 x 50 box is larger than a 100 x 30 screen, so every corner puts it at 0,0.
            assertArrayEquals(new int[] {0, 0}, HuntHud.position(config, 100, 30, 164, 50));
        }
    }

    @Test
    void timeShowsMinutesBelowAnHourAndHoursFromOne() {
        // 59,999 ms are cut down to 0:59, while 3,725,000 ms are 1 h 2 min 5 s and so gain an hour
        // field.
        assertEquals("0:59", HuntHud.formatTime(59_999));
        assertEquals("1:02:05", HuntHud.formatTime(3_725_000));
    }
}
