package io.github.callevan.cobblehuntlog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Set;

/**
 * Graba los combates salvajes en {@code cobblehuntlog/} del directorio del juego: un JSON por combate,
 * escrito al terminar, según {@code recordingEnabled} y {@code recordMode}.
 */
public final class WildBattleRecorder implements BattleWatcher.Listener {

    /** Carpeta de las grabaciones. */
    public static final Path DIR = Services.PLATFORM.getGameDir().resolve(CobbleHuntLog.MOD_ID);

    /**
     * Shared by every write. Pretty printing puts each field of a recording on its own line.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Zero-padded, largest unit first and free of colons, so file names sort by start time and are
     * valid paths.
     */
    private static final DateTimeFormatter FILE_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss");

    /** Lo que se guarda de cada combate. */
    private record Recording(String speciesId, String speciesName, int level, boolean shiny, Set<String> labels,
                             String start, long durationSeconds) {
    }

    /** El combate que se está grabando, o {@code null}. */
    private BattleWatcher.WildBattle recording;

    /**
     * Whether a battle is kept is decided here, at its start. A config change mid-battle only
     * affects the next battle.
     */
    @Override
    public void onWildBattleStart(BattleWatcher.WildBattle battle) {
        HuntConfig config = CobbleHuntLog.CONFIG;
        // SPECIAL_ONLY keeps shiny, legendary, mythical and ultra beast battles; ALL keeps every one.
        boolean wanted = config.recordMode == HuntConfig.RecordMode.ALL || battle.isSpecial();
        // Replaces any battle still held, so only the newest one can reach the end handler.
        recording = config.recordingEnabled && wanted ? battle : null;
    }

    @Override
    public void onWildBattleEnd(BattleWatcher.WildBattle battle) {
        // Compares by identity. Unwanted battles, and ends with nothing held, return here.
        if (battle != recording) {
            return;
        }
        // Cleared before writing, so this battle is dropped even if the write below fails.
        recording = null;
        // Truncated to whole seconds in the system time zone, so the file name and the start field
        // agree.
        LocalDateTime start = LocalDateTime.ofInstant(Instant.ofEpochMilli(battle.startMillis()), ZoneId.systemDefault())
                .truncatedTo(ChronoUnit.SECONDS);
        // Drops the namespace: cobblemon:mew gives mew. An id without a colon stays whole, because
        // indexOf returns -1.
        String species = battle.speciesId().substring(battle.speciesId().indexOf(':') + 1);
        // Two battles of one species starting in the same second map to one file, and the later
        // write replaces the earlier.
        Path file = DIR.resolve(start.format(FILE_DATE) + "_" + species + ".json");
        // The duration is rounded down to whole seconds: 2999 ms gives 2.
        Recording recorded = new Recording(battle.speciesId(), battle.speciesName(), battle.level(), battle.shiny(),
                battle.labels(), start.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME),
                (System.currentTimeMillis() - battle.startMillis()) / 1000);
        try {
            // Created on every write, so the folder is made again if it was removed between
            // battles.
            Files.createDirectories(DIR);
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                GSON.toJson(recorded, writer);
            }
            CobbleHuntLog.LOGGER.info("[Cobble Hunt Log] Combate grabado en {}", file);
        } catch (IOException e) {
            // A failed write is only logged. The battle is not kept anywhere else.
            CobbleHuntLog.LOGGER.warn("No se pudo guardar {}", file, e);
        }
    }
}
