/*
 * Drives a game session with text commands and checks what the battle watcher prints. Wild battles
 * print a start line and an end line. Trainer and spectated battles print nothing. A new wild
 * battle ends the previous one first. A wild side whose slots are all empty is ignored. All tests
 * share one Fabric session, started in a world for this class.
 */
package io.github.callevan.cobblehuntlog;

import static io.github.callevan.cobblehuntlog.GameSession.battle;
import static io.github.callevan.cobblehuntlog.GameSession.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.ClientBattleActor;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BattleWatcherTest {

    /**
     * Runs once for the class, so each test sees whatever battle and hunt state the earlier ones
     * left.
     */
    @BeforeAll
    static void start() throws Exception {
        GameSession.startInWorld(BattleWatcherTest.class);
    }

    @Test
    void wildBattlesAreLoggedAndTrainerAndSpectatedOnesIgnored() {
        String shown = battle("cobblemon:pikachu 12 shiny");
        assertTrue(shown.contains("Empieza combate contra salvaje: Pikachu (cobblemon:pikachu) nv. 12 shiny=true"), shown);
        assertTrue(shown.contains("Termina combate contra Pikachu tras "), shown);

        // Each change needs a tick after it, as the watcher sees starts and ends on ticks; neither
        // kind of battle may mention a combat.
        shown = run("battle trainer cobblemon:onix 14", "tick", "battle end", "tick",
                "battle spectate cobblemon:onix 14", "tick", "battle end", "tick");
        assertFalse(shown.contains("combate"), shown);
    }

    @Test
    void aSwitchEndsTheOldBattleFirstAndLastOutlivesTheBattle() {
        // There is no battle end between the two starts, so Caterpie's end line has to come from
        // Weedle replacing it, and it must print before Weedle's start.
        String shown = run("battle wild cobblemon:caterpie 2", "tick", "battle wild cobblemon:weedle 3", "tick");
        int end = shown.indexOf("Termina combate contra Caterpie");
        assertTrue(end >= 0 && end < shown.indexOf("Empieza combate contra salvaje: Weedle"), shown);

        run("battle end", "tick");
        // current() clears with the battle, while last() still holds the species that ended it.
        assertNull(BattleWatcher.current());
        assertEquals("cobblemon:weedle", BattleWatcher.last().speciesId());
    }

    @Test
    void aWildSideWithOnlyEmptySlotsFiresNothing() {
        // The one wild slot holds a null Pokémon, so no species can be reported.
        ClientBattleActor emptied = new ClientBattleActor(List.of(new ActiveClientBattlePokemon(null)));
        CobblemonClient.INSTANCE.setBattle(new ClientBattle(UUID.randomUUID(), false, emptied));
        assertFalse(run("tick", "battle end", "tick").contains("combate"));
    }
}
