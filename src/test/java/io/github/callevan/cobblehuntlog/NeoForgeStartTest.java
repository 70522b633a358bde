/*
 * Starts the mod as NeoForge would, in a fresh game directory. It checks the config file, the two
 * key bindings and that a counted battle shows on the HUD. It checks that leaving and quitting
 * save unsaved hunts, and that the mods list opens the config screen, whose Done returns to the
 * list.
 */
package io.github.callevan.cobblehuntlog;

import static io.github.callevan.cobblehuntlog.GameSession.battle;
import static io.github.callevan.cobblehuntlog.GameSession.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

class NeoForgeStartTest {

    @Test
    void startRegistersOnTheModBusAndTheGameBusWithAConfigScreenFactory() throws Exception {
        Path dir = GameSession.gameDir(NeoForgeStartTest.class);
        GameSession.start("neoforge");
        assertTrue(Files.exists(dir.resolve("config/cobblehuntlog/config.json")));
        assertEquals(List.of(CobbleHuntLog.OPEN_MENU, CobbleHuntLog.MANUAL_ENCOUNTER),
                class_310.method_1551().field_1690.keys);

        CobbleHuntLog.CONFIG.counterEnabled = true;
        run("join");
        battle("cobblemon:eevee 5");
        assertTrue(run("render").contains("Encounters: 1"));

        Path hunts = dir.resolve("config/cobblehuntlog/hunts.json");
        run("tick 20");
        // After 20 ticks of unsaved time, the deleted file can only come back through the leave.
        Files.delete(hunts);
        run("leave");
        assertTrue(Files.exists(hunts));

        assertTrue(run("mods").endsWith("[screen] Mods\n[screen] Cobble Hunt Log\n"));
        assertEquals("[screen] Mods\n", run("click 210 223"));

        // Escape closes the mods list before rejoining, so the quit has fresh unsaved time to
        // write.
        run("press escape", "join", "tick 20");
        Files.delete(hunts);
        run("quit");
        assertTrue(Files.exists(hunts));
    }
}
