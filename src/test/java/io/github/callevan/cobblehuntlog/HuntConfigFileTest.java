/*
 * Writes hand-edited config.json and hunts.json before the mod starts, then checks how loading
 * clamps, defaults or drops each odd value: nulls, NaN, out-of-range offsets and a bonus list with
 * bad entries. A second test reloads files directly. A zero rate and an oversized scale are
 * clamped, and an unreadable file yields the defaults and is left as written. It also checks how
 * bonuses raise the effective chance and that the chance is capped at 1.
 */
package io.github.callevan.cobblehuntlog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HuntConfigFileTest {

    @BeforeAll
    static void startOnHandEditedFiles() throws Exception {
        // The files have to exist before the start so the first load reads them.
        Path dir = Files.createDirectories(GameSession.gameDir(HuntConfigFileTest.class).resolve("config/cobblehuntlog"));
        Files.writeString(dir.resolve("config.json"), """
                {"recordMode": null, "hudCorner": null, "hudOffsetX": -50, "hudOffsetY": 5000, "hudScale": NaN,
                 "shinyRate": 4096, "lockedSpecies": null, "shinyBonuses": [null, -5, 2000, NaN, 10, 1, 2, 3, 4, 5, 6, 7, 8]}
                """);
        Files.writeString(dir.resolve("hunts.json"), """
                {"current": null, "history": null, "species": {"cobblemon:a": {"encounters": 10}, "cobblemon:b": null,
                 "cobblemon:c": {"encounters": 4, "noShinyLog": 0.5}, "cobblemon:d": {"encounters": 2, "noShinyLog": NaN},
                 "cobblemon:e": {"encounters": 3, "noShinyLog": -0.25}}}
                """);
        GameSession.start("fabric");
    }

    @Test
    void handEditedFilesAreReadBackSanitized() throws Exception {
        HuntConfig config = CobbleHuntLog.CONFIG;
        // Null enums fall back to SPECIAL_ONLY and TOP_LEFT. The offsets -50 and 5000 are clamped
        // to -4 and 999, and a NaN scale becomes 1.
        assertEquals(HuntConfig.RecordMode.SPECIAL_ONLY, config.recordMode);
        assertEquals(HuntConfig.HudCorner.TOP_LEFT, config.hudCorner);
        assertEquals(-4, config.hudOffsetX);
        assertEquals(999, config.hudOffsetY);
        assertEquals(1F, config.hudScale);
        assertEquals("", config.lockedSpecies);
        // Null, negative, above-1000 and NaN bonuses are dropped, and of the valid ones only the
        // first eight survive.
        assertEquals(List.of(10.0, 1.0, 2.0, 3.0, 4.0, 5.0, 6.0, 7.0), config.shinyBonuses);

        // Saving rewrites hunts.json from what was loaded. A null species entry is gone. A
        // missing, positive or NaN noShinyLog is rebuilt as encounters times log(1 - 1/4096).
        HuntCounter.save();
        JsonObject species = JsonParser.parseString(Files.readString(HuntConfig.DIR.resolve("hunts.json")))
                .getAsJsonObject().getAsJsonObject("species");
        assertFalse(species.has("cobblemon:b"));
        double log = Math.log1p(-1 / 4096.0);
        assertEquals(10 * log, species.getAsJsonObject("cobblemon:a").get("noShinyLog").getAsDouble(), 1e-12);
        assertEquals(4 * log, species.getAsJsonObject("cobblemon:c").get("noShinyLog").getAsDouble(), 1e-12);
        assertEquals(2 * log, species.getAsJsonObject("cobblemon:d").get("noShinyLog").getAsDouble(), 1e-12);
        // A finite negative log is kept exactly as written.
        assertEquals(-0.25, species.getAsJsonObject("cobblemon:e").get("noShinyLog").getAsDouble());
    }

    @Test
    void aZeroRateAndAnOversizedScaleAreBoundedAnUnreadableFileIsKeptAndTheChanceIsCapped() throws Exception {
        Path file = HuntConfig.DIR.resolve("config.json");
        Files.writeString(file, "{\"shinyRate\": 0, \"hudScale\": 5}");
        HuntConfig read = HuntConfig.load();
        assertEquals(1, read.shinyRate);
        assertEquals(2F, read.hudScale);
        Files.writeString(file, "{ not json");
        // An unreadable file gives the 8192 default and is not overwritten.
        assertEquals(8192, HuntConfig.load().shinyRate);
        assertEquals("{ not json", Files.readString(file));

        HuntConfig config = new HuntConfig();
        config.shinyBonuses = List.of(25.0, 10.0);
        // Bonuses of 25 and 10 add to 35%, giving 1.35 / 8192. With a rate of 1 the product 1.35
        // is capped at 1.
        assertEquals(1.35 / 8192, config.effectiveChance(), 1e-15);
        config.shinyRate = 1;
        assertEquals(1, config.effectiveChance());
    }
}
