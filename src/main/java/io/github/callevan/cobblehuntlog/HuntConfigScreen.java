/*
 * A settings menu built from native widgets. method_25426 lays out two columns of toggles, a
 * numeric rate field and buttons for the lock, the reset, the history and the bonuses. Each widget
 * writes straight into the shared CobbleHuntLog.CONFIG object or calls HuntCounter, so changes
 * take effect at once, and method_25432 writes the config to disk. method_25394 draws the big
 * title and the group headings at the Y positions stored during layout, so the layout must run
 * before the first render. Sub-screens get this screen as their parent, and method_25419 returns
 * to the screen that opened this one.
 */
package io.github.callevan.cobblehuntlog;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;

import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_5676;
import net.minecraft.class_7919;

/**
 * Menú de configuración del mod. Los cambios se guardan al cerrar la pantalla
 * ({@link HuntConfig#save()}). Usa solo widgets nativos de Minecraft.
 */
public class HuntConfigScreen extends class_437 {

    /**
     * Two 150 px columns with a 10 px gap. Full-width rows span both columns, 150 * 2 + 10 = 310
     * px.
     */
    private static final int BUTTON_WIDTH = 150;
    private static final int BUTTON_HEIGHT = 20;
    private static final int GAP = 10;
    /** Separación vertical entre filas; se achica si la pantalla es baja, sin bajar de {@link #MIN_ROW}. */
    private static final int ROW = 24;
    /** Hueco entre el título de un grupo y su primera fila. */
    private static final int SECTION = 16;

    /** Fila mínima que entra entre rótulos y widgets (botones de 20 px + 1 px de aire). */
    private static final int MIN_ROW = 21;
    /** Hueco mínimo de sección que entra bajo los títulos. */
    private static final int MIN_SECTION = 12;

    /** Margen superior bajo el título grande. */
    private static final int TOP = 28;
    /** Margen inferior del área de los grupos. */
    private static final int BOTTOM_MARGIN = 4;

    /**
     * The screen shown again when this one is closed.
     */
    private final class_437 parent;

    /**
     * These buttons are kept so toggleLock can relabel both of them after the lock changes.
     */
    private class_4185 lockButton;
    private class_4185 resetButton;
    /** Doble pulsación en el botón de reinicio: la primera arma la confirmación. */
    private boolean resetConfirm;

    // Posiciones calculadas al construir, para pintar los títulos de cada grupo en el mismo sitio.
    private int recordingTitleY;
    /**
     * These are filled in by the layout and read by the render, which draws headings and the rate
     * label at the same rows as the widgets.
     */
    private int huntTitleY;
    private int rateLabelX;
    private int rateLabelY;

    public HuntConfigScreen(class_437 parent) {
        // The title is a fixed literal, not a translation key.
        super(class_2561.method_43470("Cobble Hunt Log"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // The lambdas below capture this reference and mutate the live config object directly.
        var config = CobbleHuntLog.CONFIG;

        // On a 400 px wide screen this gives a left column at 200 - 150 - 5 = 45 and a right
        // column at 205.
        int leftColumnX = this.field_22789 / 2 - BUTTON_WIDTH - GAP / 2;
        int rightColumnX = this.field_22789 / 2 + GAP / 2;
        int fullWidth = BUTTON_WIDTH * 2 + GAP;

        // 7 filas, 2 títulos de grupo, los huecos extra y el botón de volver. Si no entra en la
        // altura disponible, se apretuja hasta MIN_ROW/MIN_SECTION.
        int rowSpacing = ROW;
        int titleGap = SECTION;
        // The block is two title gaps, seven rows, the extra 6 and 8 px gaps and the back button.
        // With the defaults that is 32 + 168 + 14 + 20 = 234 px.
        int needed = titleGap * 2 + rowSpacing * 7 + 6 + 8 + BUTTON_HEIGHT;
        int available = this.field_22790 - TOP - BOTTOM_MARGIN;
        if (needed > available) {
            titleGap = MIN_SECTION;
            // Example for a 240 px high screen: available = 240 - 28 - 4 = 208, which is under
            // 234. Then titleGap = 12 and (208 - 24 - 6 - 8 - 20) / 7 = 21, so the clamp keeps
            // rows at 21.
            rowSpacing = Math.clamp((available - titleGap * 2 - 6 - 8 - BUTTON_HEIGHT) / 7, MIN_ROW, ROW);
        }
        // Centra el bloque en vertical, sin subir por encima del margen superior.
        int blockHeight = titleGap * 2 + rowSpacing * 7 + 6 + 8 + BUTTON_HEIGHT;
        // Continuing the example: the block is 24 + 147 + 14 + 20 = 205 px, and (240 - 205) / 2 +
        // 8 = 25. That is raised to TOP, so the block starts at 28.
        int nextY = Math.max(TOP, (this.field_22790 - blockHeight) / 2 + 8);

        // ---- Grabación ----
        this.recordingTitleY = nextY;
        // The group heading takes up titleGap before the first row.
        nextY += titleGap;

        this.method_37063(class_5676.method_32613(config.recordingEnabled)
                .method_32617(leftColumnX, nextY, BUTTON_WIDTH, BUTTON_HEIGHT,
                        class_2561.method_43471("cobblehuntlog.config.recording"),
                        (button, value) -> config.recordingEnabled = value));

        // A cycling button over every RecordMode value. The message and tooltip keys come from the
        // lowercased enum name, for example SPECIAL_ONLY gives
        // "cobblehuntlog.config.record_mode.special_only". Locale.ROOT keeps that lowercasing
        // independent of the default locale.
        this.method_37063(class_5676.method_32606((HuntConfig.RecordMode mode) -> class_2561.method_43471(
                        "cobblehuntlog.config.record_mode." + mode.name().toLowerCase(java.util.Locale.ROOT)))
                .method_32624(HuntConfig.RecordMode.values())
                .method_32619(config.recordMode)
                .method_32618(mode -> class_7919.method_47407(class_2561.method_43471(
                        "cobblehuntlog.config.record_mode." + mode.name().toLowerCase(java.util.Locale.ROOT) + ".tooltip")))
                .method_32617(rightColumnX, nextY, BUTTON_WIDTH, BUTTON_HEIGHT,
                        class_2561.method_43471("cobblehuntlog.config.record_mode"),
                        (button, value) -> config.recordMode = value));
        nextY += rowSpacing;

        // ---- Grabaciones (carpeta) ----
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("cobblehuntlog.config.open_folder"),
                button -> openFolder()
        ).method_46434(leftColumnX, nextY, fullWidth, BUTTON_HEIGHT).method_46431());
        // The extra 6 px separates the groups and matches the 6 counted in needed.
        nextY += rowSpacing + 6;

        // ---- Caza ----
        this.huntTitleY = nextY;
        nextY += titleGap;

        this.method_37063(class_5676.method_32613(config.counterEnabled)
                .method_32617(leftColumnX, nextY, BUTTON_WIDTH, BUTTON_HEIGHT,
                        class_2561.method_43471("cobblehuntlog.config.counter"),
                        (button, value) -> config.counterEnabled = value));

        this.method_37063(class_5676.method_32613(config.showHud)
                .method_32617(rightColumnX, nextY, BUTTON_WIDTH, BUTTON_HEIGHT,
                        class_2561.method_43471("cobblehuntlog.config.show_hud"),
                        (button, value) -> config.showHud = value));
        nextY += rowSpacing;

        // El recuadro del HUD se arrastra y escala directo sobre la pantalla.
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("cobblehuntlog.config.edit_hud"),
                button -> this.field_22787.method_1507(new HudEditScreen(this))
        ).method_46434(leftColumnX, nextY, BUTTON_WIDTH, BUTTON_HEIGHT)
                .method_46436(class_7919.method_47407(class_2561.method_43471(
                        "cobblehuntlog.config.edit_hud.tooltip")))
                .method_46431());

        // Rate del servidor (denominador del 1/n): campo numérico.
        var rateLabel = class_2561.method_43471("cobblehuntlog.config.shiny_rate");
        this.rateLabelX = rightColumnX;
        // This centers the label text in the 20 px row. With a 9 px font height, (20 - 9) / 2 + 1
        // = 6 px below the row top.
        this.rateLabelY = nextY + (BUTTON_HEIGHT - this.field_22793.field_2000) / 2 + 1;
        // The text box starts 6 px after the label and stretches to the end of the right column,
        // so a longer translated label narrows the box.
        int boxX = rightColumnX + this.field_22793.method_27525(rateLabel) + 6;
        var rateBox = new class_342(this.field_22793, boxX, nextY,
                rightColumnX + BUTTON_WIDTH - boxX, BUTTON_HEIGHT, rateLabel);
        // The filter accepts only digits but allows an empty string, so the field can be cleared
        // while typing.
        rateBox.method_1880(7); // 7 dígitos como máximo
        rateBox.method_1890(text -> text.matches("\\d*")); // solo enteros, aunque se pegue algo raro
        rateBox.method_1852(String.valueOf(config.shinyRate));
        rateBox.method_47400(class_7919.method_47407(
                class_2561.method_43471("cobblehuntlog.config.shiny_rate.tooltip")));
        // Un rate vacío o 0 no tiene sentido: se ignora.
        rateBox.method_1863(text -> {
            // At most seven digits always fit an int, so parseInt cannot overflow here. Empty text
            // or 0 leaves the previous rate in place, and "0012" stores 12.
            if (!text.isEmpty() && Integer.parseInt(text) >= 1) {
                config.shinyRate = Integer.parseInt(text);
            }
        });
        this.method_37063(rateBox);
        nextY += rowSpacing;

        this.lockButton = this.method_37063(class_4185.method_46430(
                        lockLabel(),
                        button -> toggleLock()
                ).method_46434(leftColumnX, nextY, fullWidth, BUTTON_HEIGHT)
                .method_46436(class_7919.method_47407(class_2561.method_43471("cobblehuntlog.config.lock_species.tooltip")))
                .method_46431());
        nextY += rowSpacing;

        // Disarmed on every layout build, so a rebuilt screen never starts in the confirm state.
        this.resetConfirm = false;
        this.resetButton = this.method_37063(class_4185.method_46430(
                        resetLabel(),
                        button -> {
                            // With no current hunt the button does nothing; its label already
                            // shows the none state.
                            if (HuntCounter.currentEntry() == null) {
                                return;
                            }
                            // The first press arms the reset. The second press calls resetCurrent
                            // and disarms. The label is refreshed after either press.
                            if (this.resetConfirm) {
                                HuntCounter.resetCurrent();
                                this.resetConfirm = false;
                            } else {
                                this.resetConfirm = true;
                            }
                            button.method_25355(resetLabel()); // pinta el mensaje de confirmación (o el normal)
                        }
                ).method_46434(leftColumnX, nextY, fullWidth, BUTTON_HEIGHT)
                .method_46431());
        nextY += rowSpacing;

        // The count in the label is read once, when the layout is built.
        this.method_37063(class_4185.method_46430(
                class_2561.method_43469("cobblehuntlog.config.history", HuntCounter.history().size()),
                button -> this.field_22787.method_1507(new HuntHistoryScreen(this))
        ).method_46434(leftColumnX, nextY, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431());
        // Al lado del historial de shinys: los bonus, con el rate efectivo en el tooltip.
        this.method_37063(class_4185.method_46430(
                class_2561.method_43469("cobblehuntlog.config.bonuses", config.shinyBonuses.size()),
                button -> this.field_22787.method_1507(new HuntBonusScreen(this))
        ).method_46434(rightColumnX, nextY, BUTTON_WIDTH, BUTTON_HEIGHT)
                .method_46436(class_7919.method_47407(class_2561.method_43471("cobblehuntlog.config.bonuses.tooltip")
                        .method_27693("\n").method_10852(HuntBonusScreen.effectiveLine())))
                .method_46431());
        // The extra 8 px before the back button matches the 8 counted in needed.
        nextY += rowSpacing + 8;

        // A 200 px button centered on the screen that leaves through method_25419.
        this.method_37063(class_4185.method_46430(
                class_5244.field_24334,
                button -> this.method_25419()
        ).method_46434(this.field_22789 / 2 - 100, nextY, 200, BUTTON_HEIGHT).method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Widgets are drawn first by super, then the text below is drawn on top of them.
        super.method_25394(graphics, mouseX, mouseY, partialTick);

        int leftColumnX = this.field_22789 / 2 - BUTTON_WIDTH - GAP / 2;
        // The title sits 20 px above the first heading, but never above y = 12, even when the
        // layout is squeezed.
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, Math.max(MIN_SECTION, this.recordingTitleY - 20), 0xFFFFFF);
        graphics.method_27535(this.field_22793, class_2561.method_43471("cobblehuntlog.config.section.recording")
                .method_27692(class_124.field_1054), leftColumnX, this.recordingTitleY + 2, 0xFFFFFF);
        graphics.method_27535(this.field_22793, class_2561.method_43471("cobblehuntlog.config.section.hunt")
                .method_27692(class_124.field_1054), leftColumnX, this.huntTitleY + 2, 0xFFFFFF);
        // El rótulo va a la izquierda del cuadro de rate.
        graphics.method_27535(this.field_22793, class_2561.method_43471("cobblehuntlog.config.shiny_rate"),
                this.rateLabelX, this.rateLabelY, 0xFFFFFF);
    }

    /**
     * Unlocking clears the stored species. Locking takes the species of the last wild battle from
     * BattleWatcher; without one, it returns before any label is refreshed.
     */
    private void toggleLock() {
        HuntConfig config = CobbleHuntLog.CONFIG;
        if (config.lockSpecies) {
            config.lockSpecies = false;
            config.lockedSpecies = "";
        } else {
            BattleWatcher.WildBattle last = BattleWatcher.last();
            if (last == null) {
                return; // sin batalla previa no hay especie que bloquear
            }
            config.lockSpecies = true;
            config.lockedSpecies = last.speciesId();
        }
        this.lockButton.method_25355(lockLabel());
        this.resetConfirm = false;
        // The reset label depends on currentSpecies, which follows the locked species. So changing
        // the lock re-renders that label and cancels a pending confirmation.
        this.resetButton.method_25355(resetLabel()); // el rótulo lleva el nombre de la actual
    }

    /**
     * There are three states. It is grey "none" without a current entry, red confirmation once
     * armed, and otherwise the species name with its encounter count.
     */
    private class_2561 resetLabel() {
        var entry = HuntCounter.currentEntry();
        if (entry == null) {
            return class_2561.method_43471("cobblehuntlog.config.reset.none").method_27692(class_124.field_1080);
        }
        if (this.resetConfirm) {
            return class_2561.method_43471("cobblehuntlog.config.reset.confirm").method_27692(class_124.field_1061);
        }
        return class_2561.method_43469("cobblehuntlog.config.reset",
                speciesName(HuntCounter.currentSpecies()), entry.encounters);
    }

    /**
     * A non-empty locked species shows its name. Otherwise the label shows "none", greyed only
     * while no wild battle has been seen, because then toggleLock has nothing to lock.
     */
    private static class_2561 lockLabel() {
        HuntConfig config = CobbleHuntLog.CONFIG;
        class_2561 value;
        if (config.lockSpecies && !config.lockedSpecies.isEmpty()) {
            value = speciesName(config.lockedSpecies);
        } else if (BattleWatcher.last() == null) {
            value = class_2561.method_43471("cobblehuntlog.config.lock_species.none")
                    .method_27692(class_124.field_1080);
        } else {
            value = class_2561.method_43471("cobblehuntlog.config.lock_species.none");
        }
        return class_2561.method_43469("cobblehuntlog.config.lock_species", value);
    }

    /**
     * The id is parsed with method_12829 and looked up in PokemonSpecies. If parsing or the lookup
     * gives null, the raw id is shown as literal text. HuntCounter also uses this method for its
     * shiny toast and chat message.
     */
    static class_2561 speciesName(String speciesId) {
        var id = class_2960.method_12829(speciesId);
        var species = id == null ? null : PokemonSpecies.getByIdentifier(id);
        return species == null ? class_2561.method_43470(speciesId) : species.getTranslatedName();
    }

    /**
     * The folder is created first so it can be opened before any recording exists. If creation
     * fails, the failure is logged and the open is still attempted.
     */
    private static void openFolder() {
        try {
            Files.createDirectories(WildBattleRecorder.DIR);
        } catch (IOException e) {
            CobbleHuntLog.LOGGER.warn("No se pudo crear {}", WildBattleRecorder.DIR, e);
        }
        class_156.method_668().method_60932(WildBattleRecorder.DIR);
    }

    @Override
    public void method_25432() {
        // This is the only place on this screen that writes the config to disk.
        CobbleHuntLog.CONFIG.save();
    }

    @Override
    public void method_25419() {
        // Closing goes back to the parent screen given to the constructor.
        this.field_22787.method_1507(this.parent);
    }
}
