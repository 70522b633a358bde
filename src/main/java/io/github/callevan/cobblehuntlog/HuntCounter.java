package io.github.callevan.cobblehuntlog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_370;

/**
 * Contador de wild battles de la especie actual y tiempo acumulado de su hunt.
 *
 * El progreso y el historial de shinys se guardan en {@code config/cobblehuntlog/hunts.json}.
 * Al ver un shiny con el contador encendido, {@link #onShinyFound} cierra la hunt de esa especie.
 */
public final class HuntCounter implements BattleWatcher.Listener {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final java.nio.file.Path PATH = HuntConfig.DIR.resolve("hunts.json");

    /** Cada cuánto se guarda el tiempo acumulado, si hubo cambios. */
    private static final long AUTOSAVE_MILLIS = 60_000;

    /** Datos persistidos entre sesiones. */
    static final class Data {
        /** Especie de la hunt actual; vacía hasta el primer encuentro contado. */
        String current = "";
        /** Progreso de las hunts sin resetear, por id de especie. */
        Map<String, Entry> species = new LinkedHashMap<>();
        /** Shinys encontrados, para el historial. */
        List<ShinyRecord> history = new ArrayList<>();
    }

    /** Progreso acumulado de una hunt: encuentros y tiempo. */
    public static final class Entry {
        public int encounters;
        public long huntMillis;
        // Log acumulado de la probabilidad de no haber encontrado ningún shiny (suma de log1p(-chance)):
        // la prob. de shiny acumulada es 1 - e^noShinyLog, y guardar el log evita redondeos al ir
        // sumando probabilidades mínimas. Nullable: si falta o no es válido, se reconstruye al cargar.
        public Double noShinyLog;

        /** Probabilidad acumulada de haber encontrado un shiny en esta hunt (0..1). */
        public double chance() {
            return noShinyLog == null ? 0 : chanceFromLog(noShinyLog);
        }
    }

    /**
     * Probabilidad acumulada de encontrar un shiny a partir del log de no haberlo conseguido:
     * 1 - e^(noShinyLog), acotada a 0 como mínimo por la precisión del double.
     */
    static double chanceFromLog(double noShinyLog) {
        // expm1 stays precise for logs near 0. For example, 100 encounters at 1/8192 give a log of
        // about -0.0122 and a chance of about 1.21 %.
        return Math.max(0, -Math.expm1(noShinyLog));
    }

    /**
     * Suma un encuentro: incrementa los encuentros y acumula el log de no salir shiny con la
     * probabilidad efectiva actual.
     */
    private static void addEncounter(Entry entry) {
        entry.encounters++;
        // This needs noShinyLog to be non-null. entry() and load() guarantee that, or unboxing
        // would throw. The current effective chance is used, so later bonus changes affect only
        // later encounters.
        entry.noShinyLog += encounterLog(CobbleHuntLog.CONFIG.effectiveChance());
    }

    /**
     * Log de no salir shiny en un encuentro con probabilidad {@code chance}: log(1 - chance),
     * con la probabilidad acotada a 0.999999 para no dar -infinito.
     */
    static double encounterLog(double chance) {
        // With the cap, a chance of 1 gives log(0.000001), about -13.8, instead of -infinity,
        // which would make the stored log unrecoverable.
        return Math.log1p(-Math.min(chance, 0.999999));
    }

    /** Shiny encontrado, para el historial. Persistido en {@code hunts.json}. */
    public record ShinyRecord(String species, int encounters, long huntMillis, String date) {
    }

    private static Data data = new Data();
    /** Último tick procesado, para medir el tiempo transcurrido. */
    private static long lastTickMillis;
    private static long lastSaveMillis;
    private static boolean dirty;

    private static final java.time.format.DateTimeFormatter HISTORY_DATE =
            java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void init() {
        data = load();
    }

    @Override
    public void onWildBattleStart(BattleWatcher.WildBattle battle) {
        // Solo cuenta con el contador encendido y si el bloqueo de especie lo permite.
        if (!CobbleHuntLog.CONFIG.counterEnabled || !counts(battle.speciesId())) {
            return;
        }
        // The current species follows every counted battle unless a lock is set. With a lock, only
        // the locked species passes counts().
        data.current = battle.speciesId();
        Entry entry = entry(battle.speciesId());
        addEncounter(entry);
        if (battle.shiny()) {
            onShinyFound(battle.speciesId(), entry);
        }
        save();
    }

    /**
     * Cierra la hunt tras ver un shiny: lo añade al historial, borra el progreso de la especie
     * y avisa con toast + sonido + chat.
     */
    private static void onShinyFound(String speciesId, Entry entry) {
        String date = java.time.LocalDateTime.now().format(HISTORY_DATE);
        data.history.add(new ShinyRecord(speciesId, entry.encounters, entry.huntMillis, date));
        // The entry object is still used below for the message after it is removed from the map.
        // The next battle with this species starts a fresh entry at 0.
        data.species.remove(speciesId);
        // Nueva hunt: la especie vuelve a empezar de 0.
        CobbleHuntLog.LOGGER.info("[Cobble Hunt Log] ¡Shiny {} tras {} encuentros!", speciesId, entry.encounters);

        var client = net.minecraft.class_310.method_1551();
        var species = HuntConfigScreen.speciesName(speciesId);
        class_370.method_27024(client.method_1566(), SHINY_TOAST,
                class_2561.method_43469("cobblehuntlog.shiny.toast.title", species),
                class_2561.method_43469("cobblehuntlog.shiny.toast.message",
                        entry.encounters, HuntHud.formatTime(entry.huntMillis)));
        client.method_1483().method_4873(
                net.minecraft.class_1109.method_4758(net.minecraft.class_3417.field_14709, 1F));
        if (client.field_1724 != null) {
            client.field_1724.method_7353(
                    class_2561.method_43469("cobblehuntlog.shiny.chat", species.method_27661()
                                    .method_27692(net.minecraft.class_124.field_1065),
                            entry.encounters, HuntHud.formatTime(entry.huntMillis))
                            .method_27692(net.minecraft.class_124.field_1054), false);
        }
    }

    /** Tipo de toast propio para el aviso de shiny: dura 8 s. */
    private static final class_370.class_9037 SHINY_TOAST =
            new class_370.class_9037(8000L);

    /** Historial de shinys encontrados, de más viejo a más nuevo. */
    public static List<ShinyRecord> history() {
        // A copy is returned so that callers cannot change the persisted list.
        return List.copyOf(data.history);
    }

    /**
     * ¿Cuenta este encuentro en la hunt actual? Solo si no hay especie bloqueada o la que se ve
     * coincide con la bloqueada.
     */
    private static boolean counts(String speciesId) {
        HuntConfig config = CobbleHuntLog.CONFIG;
        // A lock with an empty species counts everything, the same as no lock.
        return !config.lockSpecies
                || config.lockedSpecies.isEmpty()
                || config.lockedSpecies.equals(speciesId);
    }

    /**
     * Suma un encuentro a mano a la especie actual. No comprueba shinys.
     */
    static void addManual() {
        // A manual add never changes data.current and does nothing until some species exists.
        String species = currentSpecies();
        if (!CobbleHuntLog.CONFIG.counterEnabled || species.isEmpty()) {
            return;
        }
        addEncounter(entry(species));
        save();
    }

    /** Reinicia la hunt de la especie actual. */
    static void resetCurrent() {
        String species = currentSpecies();
        if (!species.isEmpty()) {
            // Removing the entry starts the hunt again at 0 encounters and 0 time on the next
            // access. data.current is kept.
            data.species.remove(species);
            save();
        }
    }

    /** Especie a la que se le cuenta y crona: la bloqueada si hay una; si no, la del último combate. */
    public static String currentSpecies() {
        HuntConfig config = CobbleHuntLog.CONFIG;
        return (config.lockSpecies && !config.lockedSpecies.isEmpty()) ? config.lockedSpecies : data.current;
    }

    /** Progreso de la hunt actual, o {@code null} si no hay especie actual. */
    public static Entry currentEntry() {
        String species = currentSpecies();
        // This creates and stores an empty entry as a side effect, so simply querying puts the
        // species in the map.
        return species.isEmpty() ? null : entry(species);
    }

    private static Entry entry(String speciesId) {
        return data.species.computeIfAbsent(speciesId, id -> {
            Entry nueva = new Entry();
            // Sin encuentros, la probabilidad de no haber visto shiny es 1: log 0.
            nueva.noShinyLog = 0.0;
            return nueva;
        });
    }

    /** Crono de la hunt actual: solo pasa con un mundo cargado y el juego sin pausa. */
    static void tick(net.minecraft.class_310 client) {
        long now = net.minecraft.class_156.method_658();
        // The first tick only records the time. Because lastTickMillis is updated every tick, even
        // when paused, time spent paused or outside a world is never added later.
        long deltaMillis = lastTickMillis == 0 ? 0 : now - lastTickMillis;
        lastTickMillis = now;

        Entry entry = currentEntry();
        // El tiempo cuenta solo con el contador encendido, dentro de un mundo y sin pausa.
        if (entry != null && CobbleHuntLog.CONFIG.counterEnabled
                && client.field_1687 != null && !client.method_1493()) {
            entry.huntMillis += deltaMillis;
            dirty = true;
        }
        // This throttles disk writes to at most once per 60 s while time accumulates.
        if (dirty && now - lastSaveMillis > AUTOSAVE_MILLIS) {
            save();
        }
    }

    /** Guarda si hay cambios sin persistir. */
    static void saveIfDirty() {
        if (dirty) {
            save();
        }
    }

    private static Data load() {
        if (Files.exists(PATH)) {
            try (Reader reader = Files.newBufferedReader(PATH, StandardCharsets.UTF_8)) {
                Data read = GSON.fromJson(reader, Data.class);
                if (read != null) {
                    if (read.current == null) {
                        read.current = ""; // JSON editado a mano sin el campo
                    }
                    if (read.species == null) {
                        read.species = new LinkedHashMap<>();
                    }
                    if (read.history == null) {
                        read.history = new ArrayList<>();
                    }
                    // Descarta entradas nulas y reconstruye el log donde falta, es NaN o es positivo,
                    // suponiendo que cada encuentro fue con la probabilidad base 1/shinyRate.
                    double oldLog = encounterLog(1d / CobbleHuntLog.CONFIG.shinyRate);
                    // Null map values from a hand-edited file would break the loop below and later
                    // unboxing.
                    read.species.values().removeIf(java.util.Objects::isNull);
                    for (Entry entry : read.species.values()) {
                        // A positive log would mean a chance below 0, so it is treated as corrupt
                        // as well.
                        if (entry.noShinyLog == null || entry.noShinyLog.isNaN() || entry.noShinyLog > 0) {
                            entry.noShinyLog = entry.encounters * oldLog;
                        }
                    }
                    // A null result, such as from an empty file, falls through to a new empty
                    // Data.
                    return read;
                }
            } catch (IOException | com.google.gson.JsonParseException e) {
                CobbleHuntLog.LOGGER.warn("No se pudo leer {}; se empieza un contador vacío", PATH, e);
            }
        }
        return new Data();
    }

    static void save() {
        // The flag is cleared before writing, so a failed write is not retried until the next
        // change and the next 60 s window.
        dirty = false;
        lastSaveMillis = net.minecraft.class_156.method_658(); // ante fallo de escritura, reintenta pasados 60 s, no cada tick
        try {
            Files.createDirectories(PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(data, writer);
            }
        } catch (IOException e) {
            CobbleHuntLog.LOGGER.warn("No se pudo guardar {}", PATH, e);
        }
    }
}
