package io.github.callevan.cobblehuntlog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Config externo en {@code config/cobblehuntlog/config.json}, editable también a mano; el mod lo
 * reescribe al guardar.
 */
public final class HuntConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Modo de grabación: solo batallas especiales, o todas las batallas. */
    public enum RecordMode {SPECIAL_ONLY, ALL}

    /** Esquina de la pantalla a la que se ancla el cuadro del HUD. */
    public enum HudCorner {TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT}

    /** Carpeta del config de CobbleHuntLog. */
    public static final java.nio.file.Path DIR = Services.PLATFORM.getConfigDir().resolve("cobblehuntlog");

    private static final java.nio.file.Path PATH = DIR.resolve("config.json");

    /** Desplazamiento mínimo del HUD respecto a su esquina. */
    public static final int MIN_OFFSET = -4;
    /** Desplazamiento máximo del HUD respecto a su esquina. */
    public static final int MAX_OFFSET = 999;
    public static final float MIN_SCALE = 0.5F;
    public static final float MAX_SCALE = 2F;

    /** Cuántos bonus de shiny se admiten. */
    public static final int MAX_BONUSES = 8;
    /** Máximo por bonus: 1000 %. */
    public static final double MAX_BONUS = 1000;

    // Referencia en lenguaje natural; al cargar se restaura siempre el texto por defecto.
    private String _info = "Todo se cambia también desde el menú (tecla H o Mod Menu). "
            + "recordMode: SPECIAL_ONLY o ALL. "
            + "hudCorner: TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT o BOTTOM_RIGHT; hudOffsetX/hudOffsetY lo separan de esa esquina "
            + "(en píxeles de la interfaz) y hudScale es su tamaño (0.5 a 2). Lo más cómodo es el botón \"Mover y escalar HUD\" del menú. "
            + "shinyBonuses: bonus de shiny del servidor en % (ej. [25, 10]); se suman y multiplican la probabilidad base 1/shinyRate.";

    /** Grabar las batallas salvajes. */
    public boolean recordingEnabled = true;
    /** Modo de grabación: {@link RecordMode}. */
    public RecordMode recordMode = RecordMode.SPECIAL_ONLY;
    /** Contador de wild battles de la especie actual. */
    public boolean counterEnabled = false;
    /** Mostrar el cuadro con el contador en pantalla. */
    public boolean showHud = true;
    /** Esquina donde se ancla el cuadro del HUD. */
    public HudCorner hudCorner = HudCorner.TOP_LEFT;
    /** Separación horizontal de la esquina, en píxeles de la interfaz (-4 a 999). */
    public int hudOffsetX = 0;
    /** Separación vertical de la esquina, en píxeles de la interfaz (-4 a 999). */
    public int hudOffsetY = 0;
    /** Tamaño del cuadro del HUD, 0,5 a 2. */
    public float hudScale = 1F;
    /** Denominador del rate shiny. */
    public int shinyRate = 8192;
    /** Bloquear el contador a una sola especie. */
    public boolean lockSpecies = false;
    /** Especie bloqueada cuando {@link #lockSpecies} está activo. */
    public String lockedSpecies = "";
    /** Bonus de shiny del servidor en porcentaje; se suman entre sí (p. ej. [25, 10]). */
    public List<Double> shinyBonuses = new ArrayList<>();

    /** Suma de los bonus, en porcentaje. */
    public double bonusTotal() {
        // An empty bonus list sums to 0, so the effective rate equals shinyRate.
        double total = 0;
        for (double bonus : shinyBonuses) {
            total += bonus;
        }
        return total;
    }

    /**
     * Probabilidad real de shiny por encuentro: 1/{@link #shinyRate}, multiplicada por
     * (1 + suma de bonus/100), con tope en 1.
     */
    public double effectiveChance() {
        // Worked example: a rate of 8192 with bonuses [25, 10] gives 1.35 / 8192, about 1/6068.
        // Large bonuses on a small rate are capped at 1.
        return Math.min(1D, (1D / shinyRate) * (1 + bonusTotal() / 100));
    }

    /** Rate efectivo mostrado al jugador: 1 / {@link #effectiveChance()}. */
    public double effectiveRate() {
        // Because shinyRate is at least 1 and bonuses are not negative, the chance is above 0 and
        // the result is finite. It is 1 when the chance is capped.
        return 1 / effectiveChance();
    }

    public static HuntConfig load() {
        HuntConfig config = new HuntConfig();
        if (Files.exists(PATH)) {
            try (Reader reader = Files.newBufferedReader(PATH, StandardCharsets.UTF_8)) {
                HuntConfig fromDisk = GSON.fromJson(reader, HuntConfig.class);
                if (fromDisk != null) {
                    // The _info help text is not meant to be edited, so the next save always
                    // writes the default text back.
                    fromDisk._info = config._info; // el guardado restaura siempre la referencia
                    config = fromDisk;
                }
            } catch (IOException | com.google.gson.JsonParseException e) {
                CobbleHuntLog.LOGGER.warn("No se pudo leer {}; se usan los valores por defecto", PATH, e);
                // On a read or parse failure the defaults are used but nothing is saved. This
                // leaves the unreadable file on disk rather than overwriting it.
                return config.sanitized();
            }
        }
        // Gson can leave fields null or out of range, so everything is normalized before use and
        // before the rewrite.
        config = config.sanitized(); // valores de un JSON editado a mano
        // Writing back also adds any fields missing from an older or hand-edited file.
        config.save(); // materializa el archivo si no existía
        return config;
    }

    /** Acota valores que el JSON a mano pudo dejar fuera de rango (nulls vienen de Gson directo). */
    private HuntConfig sanitized() {
        // The rate is the divisor in effectiveChance, so it is kept at 1 or more to avoid division
        // by zero.
        shinyRate = Math.max(1, shinyRate);
        if (recordMode == null) {
            recordMode = RecordMode.SPECIAL_ONLY;
        }
        if (hudCorner == null) {
            hudCorner = HudCorner.TOP_LEFT;
        }
        if (lockedSpecies == null) {
            lockedSpecies = "";
        }
        hudOffsetX = Math.clamp(hudOffsetX, MIN_OFFSET, MAX_OFFSET);
        hudOffsetY = Math.clamp(hudOffsetY, MIN_OFFSET, MAX_OFFSET);
        // Math.clamp does not remove NaN, so NaN is replaced by the default scale first.
        hudScale = Float.isNaN(hudScale) ? 1F : Math.clamp(hudScale, MIN_SCALE, MAX_SCALE);

        List<Double> bonuses = new ArrayList<>();
        if (shinyBonuses != null) {
            for (Double bonus : shinyBonuses) {
                // Entries that are null, NaN, negative or over 1000 % are dropped. After the first
                // 8 valid bonuses the rest are ignored, and order is kept.
                if (bonus == null || bonus.isNaN() || bonus < 0 || bonus > MAX_BONUS || bonuses.size() >= MAX_BONUSES) {
                    continue; // valores de un JSON editado a mano
                }
                bonuses.add(bonus);
            }
        }
        shinyBonuses = bonuses;

        return this;
    }

    public void save() {
        try {
            // The directory is created on every save in case it was deleted while the game was
            // running. A failure is logged and the in-memory config is kept.
            Files.createDirectories(DIR);
            try (Writer writer = Files.newBufferedWriter(PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            CobbleHuntLog.LOGGER.warn("No se pudo guardar {}", PATH, e);
        }
    }
}
