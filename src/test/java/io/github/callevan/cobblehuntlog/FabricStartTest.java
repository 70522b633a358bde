/*
 * Starts the mod as Fabric would, in a fresh game directory. It checks the start message, the
 * config file written on start and the two registered key bindings. It checks that ticks let a
 * wild battle be counted and that the HUD shows it. Unsaved hunt data must be written both on
 * leaving a world and on quitting.
 */
package io.github.callevan.cobblehuntlog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

class FabricStartTest {

    @Test
    void startRegistersKeysAndCallbacksAndWritesTheConfig() throws Exception {
        Path dir = GameSession.gameDir(FabricStartTest.class);
        assertTrue(GameSession.start("fabric").contains("Cobble Hunt Log cargado (Fabric)"));
        assertTrue(Files.exists(dir.resolve("config/cobblehuntlog/config.json")));
        assertEquals(List.of(CobbleHuntLog.OPEN_MENU, CobbleHuntLog.MANUAL_ENCOUNTER),
                class_310.method_1551().field_1690.keys);

        // The tick callback lets the watcher count the battle; the HUD callback draws it.
        CobbleHuntLog.CONFIG.counterEnabled = true;
        GameSession.run("join", "battle wild cobblemon:eevee 5", "tick", "battle end", "tick");
        assertTrue(GameSession.run("render").contains("Encounters: 1"));

        // Time in the world leaves unsaved changes, which leaving and quitting write.
        Path hunts = dir.resolve("config/cobblehuntlog/hunts.json");
        // Twenty ticks in the world add unsaved time; deleting the file afterwards shows that only
        // the leave writes it back.
        GameSession.run("tick 20");
        Files.delete(hunts);
        GameSession.run("leave");
        assertTrue(Files.exists(hunts));
        // Rejoining and ticking again leaves new unsaved time for the quit to write.
        GameSession.run("join", "tick 20");
        Files.delete(hunts);
        GameSession.run("quit");
        assertTrue(Files.exists(hunts));
    }
}
