/*
 * Drives the HUD editor opened from the menu. It checks that dragging, arrow keys and the wheel
 * anchor, move and scale the box, and that the scale stays between 0.5 and 2. It also checks that
 * reset restores the defaults and that Done returns to the menu with the changes saved.
 */
package io.github.callevan.cobblehuntlog;

import static io.github.callevan.cobblehuntlog.GameSession.run;
import static org.junit.jupiter.api.Assertions.assertEquals;


import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HudEditScreenTest {

    @BeforeAll
    static void start() throws Exception {
        GameSession.startInWorld(HudEditScreenTest.class);
    }

    @Test
    void theEditorDragsStepsAndScalesTheHudAndSavesOnDone() throws Exception {
        // The sample box is 140 x 50 at the top left; dragged past the bottom right corner it stops there.
        run("key key.cobblehuntlog.open_menu", "click 130 130", "click 50 20", "drag 400 230", "release 400 230",
                "press left", "press up shift", "scroll 200 100 1");
        // The saved values come from the drag, one left press, one shifted up press and one wheel
        // step, which takes the scale from 1 to 1.1.
        assertEquals("[screen] Cobble Hunt Log\n", run("click 264 146"));
        run("press escape");
        HuntConfig saved = GameSession.savedConfig();
        assertEquals(HuntConfig.HudCorner.BOTTOM_RIGHT, saved.hudCorner);
        assertEquals(-3, saved.hudOffsetX);
        assertEquals(6, saved.hudOffsetY);
        assertEquals(1.1F, saved.hudScale);
    }

    @Test
    void theWheelScalesWithinItsBoundsAndResetRestoresTheDefaults() {
        HuntConfig config = CobbleHuntLog.CONFIG;
        run("key key.cobblehuntlog.open_menu", "click 130 130");
        // Twenty steps each way overshoot the range, so the scale stops at 2 going up and at 0.5
        // coming down.
        for (int i = 0; i < 20; i++) {
            run("scroll 200 100 1");
        }
        assertEquals(2F, config.hudScale);
        for (int i = 0; i < 20; i++) {
            run("scroll 200 100 -1");
        }
        assertEquals(0.5F, config.hudScale);
        // After a shifted right press moves the box, reset puts back the top-left corner, a zero
        // offset and scale 1.
        run("press right shift", "click 160 146");
        assertEquals(HuntConfig.HudCorner.TOP_LEFT, config.hudCorner);
        assertEquals(0, config.hudOffsetX);
        assertEquals(1F, config.hudScale);
        run("press escape", "press escape");
    }
}
