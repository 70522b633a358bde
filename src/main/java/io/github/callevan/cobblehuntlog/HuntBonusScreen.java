/*
 * Edits the shiny bonus list as text boxes laid out two per row. The typed text is kept in values,
 * and after every edit, addition or removal the whole list is parsed into
 * CobbleHuntLog.CONFIG.shinyBonuses. Adding or removing a row rebuilds the widgets, and focusRow
 * tells that rebuild which new box should take focus. The config is saved when the screen is
 * removed, and closing the screen returns to the parent.
 */
package io.github.callevan.cobblehuntlog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_7919;

/**
 * Pantalla para editar la lista de bonos de shiny: una caja por bono, en dos columnas.
 * "Añadir bono" añade una caja con un 10 %; la "−" la quita. Como mucho hay 8 bonos.
 */
public class HuntBonusScreen extends class_437 {
    private static final int BOX_WIDTH = 56;
    private static final int SMALL = 20;
    /**
     * 56 + 14 + 20 = 90 pixels per cell.
     */
    private static final int CELL_WIDTH = BOX_WIDTH + 14 + SMALL; // caja + espacio + botón −
    private static final int COLUMN_GAP = 20;
    private static final int ROW = 24;
    private static final int ADD_WIDTH = 130;

    private final class_437 parent;
    /**
     * Raw box text, one entry per bonus. Keeping the text rather than the parsed number lets
     * partial input such as "12," survive a rebuild.
     */
    private final List<String> values = new ArrayList<>();
    /**
     * -1 means no box should take focus.
     */
    private int focusRow = -1;
    private int listTop;
    private int infoY;

    public HuntBonusScreen(class_437 parent) {
        super(class_2561.method_43471("cobblehuntlog.bonuses.title"));
        this.parent = parent;
        for (double bonus : CobbleHuntLog.CONFIG.shinyBonuses) {
            values.add(format(bonus));
        }
    }

    @Override
    protected void method_25426() {
        // Espacio fijo para las 4 filas posibles (8 bonos en dos columnas).
        int rows = 4;
        // Bloque completo centrado: título, ayuda, filas, botón de añadir, tasa y Listo.
        int contentHeight = 14 + rows * ROW + ROW + 16 + 8 + SMALL;
        // With a height of 240 this gives (240 - 178) / 2 + 8 = 39. The top is never less than 32.
        int top = Math.max(32, (field_22790 - contentHeight) / 2 + 8);
        // With a width of 400 this gives 200 - 90 - 10 = 100. The right column then starts at 210
        // and ends at 300, so the pair is centred.
        int leftX = this.field_22789 / 2 - CELL_WIDTH - COLUMN_GAP / 2;

        listTop = top + 14; // deja sitio al encabezado y al texto de ayuda
        for (int i = 0; i < values.size(); i++) {
            int index = i;
            int x = leftX + (i % 2) * (CELL_WIDTH + COLUMN_GAP);
            // Even indices go in the left column and odd ones in the right; index 5, for example,
            // lands in the right column of the third row.
            int y = listTop + (i / 2) * ROW;

            class_342 box = new class_342(field_22793, x, y, BOX_WIDTH, SMALL,
                    class_2561.method_43471("cobblehuntlog.bonuses.title"));
            // Seven characters fit the longest text the filter accepts: four digits, a separator
            // and two decimals.
            box.method_1880(7);
            // The empty string and a lone separator also pass the filter; parse turns both into 0.
            box.method_1890(text -> text.matches("\\d{0,4}([.,]\\d{0,2})?"));
            box.method_1852(values.get(i));
            // Each keystroke writes the text back and reapplies the whole list, so the config
            // always matches the boxes.
            box.method_1863(text -> {
                values.set(index, text);
                apply();
            });
            method_37063(box);
            if (i == focusRow) {
                method_48265(box);
            }

            method_37063(class_4185.method_46430(
                            class_2561.method_43470("\u2212"),
                            button -> {
                                // The captured index stays valid because the rebuild that follows
                                // recreates every box with fresh indices.
                                values.remove(index);
                                apply();
                                focusRow = -1;
                                method_41843();
                            })
                    .method_46434(x + BOX_WIDTH + 14, y, SMALL, SMALL)
                    .method_46436(class_7919.method_47407(class_2561.method_43471("cobblehuntlog.bonuses.remove")))
                    .method_46431());
        }

        focusRow = -1; // el foco solo se pide en la reconstrucción que sigue a añadir un bono
        // The buttons sit below all four possible rows, whatever the current count, so they do not
        // move as bonuses are added.
        int y = listTop + rows * ROW;
        // The same limit that addRow checks.
        boolean full = values.size() >= HuntConfig.MAX_BONUSES;
        class_7919 help = class_7919.method_47407(class_2561.method_43471("cobblehuntlog.config.bonuses.tooltip"));
        int addX = field_22789 / 2 - (ADD_WIDTH + 4 + SMALL) / 2;
        class_4185 add = method_37063(class_4185.method_46430(
                        class_2561.method_43471("cobblehuntlog.config.bonuses.add"), button -> addRow())
                .method_46434(addX, y, ADD_WIDTH, SMALL)
                .method_46436(help).method_46431());
        class_4185 plus = method_37063(class_4185.method_46430(
                        class_2561.method_43470("+"), button -> addRow())
                .method_46434(addX + ADD_WIDTH + 4, y, SMALL, SMALL)
                .method_46436(help).method_46431());
        // Disabling both buttons at the limit mirrors the check in addRow.
        add.field_22763 = !full;
        plus.field_22763 = !full;

        infoY = y + ROW + 2;
        method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
                .method_46434(field_22789 / 2 - 100, infoY + 16, 200, SMALL)
                .method_46431());
    }

    private void addRow() {
        if (values.size() >= HuntConfig.MAX_BONUSES) {
            return;
        }
        // A new bonus starts at 10 %.
        values.add("10");
        apply();
        // The rebuild gives focus to the box just added.
        focusRow = values.size() - 1;
        method_41843();
    }

    private void apply() {
        List<Double> shinyBonuses = new ArrayList<>();
        for (String text : values) {
            shinyBonuses.add(parse(text));
        }
        CobbleHuntLog.CONFIG.shinyBonuses = shinyBonuses;
    }

    private static double parse(String text) {
        try {
            // A comma is accepted as the decimal separator, so "12,5" becomes 12.5. The value is
            // clamped to 0 through MAX_BONUS, and "." alone throws and falls back to 0.
            return text.isEmpty() ? 0 : Math.clamp(Double.parseDouble(text.replace(',', '.')), 0, HuntConfig.MAX_BONUS);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String format(double value) {
        // Whole numbers print without decimals ("10"); otherwise the output has up to 2 decimals
        // with trailing zeros removed, and the dot with them, e.g. 12.50 prints as "12.5" and 0.999 as "1".
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.ROOT, "%.2f", value).replaceAll("\\.?0+$", "");
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Widgets are drawn first so the labels below are painted over them.
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, listTop - 30, 0xFFFFFF);
        graphics.method_27534(this.field_22793,
                class_2561.method_43471("cobblehuntlog.bonuses.help").method_27692(class_124.field_1080),
                this.field_22789 / 2, listTop - 14, 0xFFFFFF);

        int leftX = this.field_22789 / 2 - CELL_WIDTH - COLUMN_GAP / 2;
        for (int i = 0; i < values.size(); i++) {
            int x = leftX + (i % 2) * (CELL_WIDTH + COLUMN_GAP);
            int y = listTop + (i / 2) * ROW;
            // Draws the "%" sign just to the right of each box; (20 - 9) / 2 + 1 = 6 centres it
            // vertically.
            graphics.method_25303(this.field_22793, "%", x + BOX_WIDTH + 4, y + (SMALL - 9) / 2 + 1, 0xFFFFFF);
        }
        graphics.method_27534(this.field_22793, effectiveLine(), this.field_22789 / 2, infoY, 0xFFFFFF);
    }

    /** Línea con la tasa efectiva y el total de bonos. */
    static class_2561 effectiveLine() {
        HuntConfig config = CobbleHuntLog.CONFIG;
        // The effective rate is rounded to a whole number, while the bonus total keeps up to two
        // decimals through format.
        return class_2561.method_43469("cobblehuntlog.config.bonuses.effective",
                        Math.round(config.effectiveRate()), format(config.bonusTotal()))
                .method_27692(class_124.field_1065);
    }

    @Override
    public void method_25432() {
        // Saving when the screen is removed keeps every edit, however the screen is left.
        CobbleHuntLog.CONFIG.save();
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
