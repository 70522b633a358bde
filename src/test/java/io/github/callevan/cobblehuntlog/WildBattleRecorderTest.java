/*
 * Plays wild battles under different record settings. It checks which ones leave a JSON file in
 * WildBattleRecorder.DIR and what the mythical Mew's file holds.
 */
package io.github.callevan.cobblehuntlog;

import static io.github.callevan.cobblehuntlog.GameSession.battle;
import static io.github.callevan.cobblehuntlog.GameSession.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WildBattleRecorderTest {

    @BeforeAll
    static void start() throws Exception {
        GameSession.startInWorld(WildBattleRecorderTest.class);
    }

    /**
     * Lists the recorded files by species name, sorted, or returns an empty list while the folder
     * has not been created.
     */
    private static List<String> recorded() throws Exception {
        if (!Files.exists(WildBattleRecorder.DIR)) {
            return List.of();
        }
        try (Stream<Path> files = Files.list(WildBattleRecorder.DIR)) {
            // The greedy pattern strips the whole leading run of digits, hyphens and underscores
            // up to its last underscore, so only the species part, such as mew.json, is left.
            return files.map(file -> file.getFileName().toString().replaceAll("^[0-9_-]+_", "")).sorted().toList();
        }
    }

    @Test
    void battlesAreRecordedPerSettingAndMode() throws Exception {
        HuntConfig config = CobbleHuntLog.CONFIG;
        // In the default SPECIAL_ONLY mode, the mythical Mew and the shiny Pidgey are kept and the
        // plain Rattata is not.
        battle("cobblemon:rattata 3");
        battle("cobblemon:mew 30 mythical");
        battle("cobblemon:pidgey 4 shiny");
        assertEquals(List.of("mew.json", "pidgey.json"), recorded());

        config.recordMode = HuntConfig.RecordMode.ALL;
        // ALL keeps the plain Spearow, but with recording off even a shiny Ekans is dropped.
        battle("cobblemon:spearow 5");
        config.recordingEnabled = false;
        battle("cobblemon:ekans 6 shiny");
        assertEquals(List.of("mew.json", "pidgey.json", "spearow.json"), recorded());

        try (Stream<Path> files = Files.list(WildBattleRecorder.DIR)) {
            Path mew = files.filter(file -> file.toString().endsWith("_mew.json")).findFirst().orElseThrow();
            JsonObject json = JsonParser.parseString(Files.readString(mew)).getAsJsonObject();
            assertEquals("cobblemon:mew", json.get("speciesId").getAsString());
            assertEquals("Mew", json.get("speciesName").getAsString());
            assertEquals(30, json.get("level").getAsInt());
            assertEquals("[\"mythical\"]", json.get("labels").toString());
            // The file name and the start field both come from the battle's start in local time,
            // so their first ten characters, the date, match.
            assertEquals(mew.getFileName().toString().substring(0, 10), json.get("start").getAsString().substring(0, 10));
        }
    }
}
