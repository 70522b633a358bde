/*
 * Shows every recorded shiny in a scrolling list, newest first, with a centered title above it and
 * a close button below. Each row is built once from a record when the screen initialises: the
 * species name sits on the first line and the details on the second (encounters, hunt time and
 * date). When the history is empty, a grey message is drawn at mid-screen over the empty list.
 * Closing the screen, by the button or otherwise, returns to the screen that opened it.
 */
package io.github.callevan.cobblehuntlog;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_5244;

import org.jetbrains.annotations.Nullable;

/** Past shinies: one row per recorded shiny. */
public class HuntHistoryScreen extends class_437 {

    /**
     * Layout: the list starts 32 px down, below the title at y 12, and stops 36 px above the
     * bottom, leaving room for the 20 px button at height minus 28.
     */
    private static final int TOP = 32;
    private static final int BOTTOM_SPACE = 36;
    private static final int ROW_HEIGHT = 24;

    private final class_437 parent;

    public HuntHistoryScreen(class_437 parent) {
        super(class_2561.method_43471("cobblehuntlog.history.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Newest first.
        var history = HuntCounter.history();
        // The list height is the screen height minus 68, so a 240 px screen gets a 172 px list.
        HistoryList list = new HistoryList(this.field_22787, this.field_22789, this.field_22790 - TOP - BOTTOM_SPACE, TOP);
        // Walking backwards puts the last record first: records [a, b, c] give rows c, b, a.
        for (int i = history.size() - 1; i >= 0; i--) {
            list.add(new HistoryEntry(history.get(i)));
        }
        this.method_37063(list);

        this.method_37063(class_4185.method_46430(class_5244.field_24334, b -> method_25419())
            .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick); // background + list + buttons
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);
        // This reads the history on every frame, independent of the list built at init.
        if (HuntCounter.history().isEmpty()) {
            graphics.method_27534(this.field_22793,
                class_2561.method_43471("cobblehuntlog.history.empty").method_27692(class_124.field_1080),
                this.field_22789 / 2, this.field_22790 / 2 - 10, 0xFFFFFF);
        }
    }

    @Override
    public void method_25419() {
        // Closing goes back to the parent rather than to no screen, and the button routes through
        // here too.
        this.field_22787.method_1507(this.parent);
    }

    private static final class HistoryList extends class_4280<HistoryEntry> {
        HistoryList(class_310 minecraft, int width, int height, int y) {
            super(minecraft, width, height, y, ROW_HEIGHT);
        }

        void add(HistoryEntry entry) {
            this.method_25321(entry);
        }

        @Override
        public int method_25322() {
            return 300;
        }

        @Nullable
        @Override
        public class_364 method_25399() {
            return super.method_25336();
        }
    }

    private static final class HistoryEntry extends class_4280.class_4281<HistoryEntry> {
        private final class_2561 species;
        private final class_2561 details;

        HistoryEntry(HuntCounter.ShinyRecord record) {
            this.species = HuntConfigScreen.speciesName(record.species()).method_27661()
                .method_27692(class_124.field_1065);
            this.details = class_2561.method_43469("cobblehuntlog.history.entry",
                    record.encounters(), HuntHud.formatTime(record.huntMillis()), record.date())
                .method_27692(class_124.field_1080);
        }

        @Override
        public void method_25343(class_332 graphics, int index, int top, int left, int width, int height,
                           int mouseX, int mouseY, boolean hovering, float partialTick) {
            class_327 font = class_310.method_1551().field_1772;
            graphics.method_27535(font, this.species, left + 4, top + 2, 0xFFFFFF);
            // The details line sits one font height plus 1 px below the species line; with a 9 px
            // font it starts at top + 12 and ends inside the 24 px row.
            graphics.method_27535(font, this.details, left + 4, top + 2 + font.field_2000 + 1, 0xFFFFFF);
        }

        @Override
        public class_2561 method_37006() {
            // The narration joins species and details with a comma.
            return class_2561.method_43473().method_10852(this.species).method_27693(", ").method_10852(this.details);
        }
    }
}
