package io.github.callevan.cobblehuntlog;

import com.cobblemon.mod.common.client.CobblemonClient;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5250;

/**
 * The live counter overlay: species, encounters, hunt time and shiny chance right now.
 */
public final class HuntHud {

    /** Gap from the anchored screen edges, before the user's offset. */
    private static final int MARGIN = 4;
    /** Inner padding around the text lines. */
    private static final int PADDING = 4;
    /** Spacing between text rows. */
    private static final int LINE_GAP = 2;
    /** Translucent black box, the usual HUD backing. */
    private static final int BACKGROUND = 0x80000000;

    /* Sample data for the editor preview screen. */
    private static final String SAMPLE_SPECIES = "cobblemon:magikarp";
    private static final int SAMPLE_ENCOUNTERS = 1234;
    /**
     * 1 h 23 min 45 s is 5025 s, or 5,025,000 ms, which formatTime shows as 1:23:45.
     */
    private static final long SAMPLE_MILLIS = (1 * 3600L + 23 * 60L + 45L) * 1000L;

    private HuntHud() {}

    /** What the overlay shows: plain lines, so live hunts and editor samples render the same. */
    public record Content(List<class_2561> lines) {}

    /** The current hunt, or null when there is none. */
    public static Content current() {
        HuntCounter.Entry entry = HuntCounter.currentEntry();
        if (entry == null) return null;
        // The chance comes from the entry, so a hunt's odds follow its own encounter count.
        return content(HuntCounter.currentSpecies(), entry.encounters, entry.huntMillis, entry.chance());
    }

    /** Sample content for the HUD editor preview, showing what an actual hunt looks like. */
    public static Content sample() {
        HuntConfig config = CobbleHuntLog.CONFIG;
        // Multiplying the per-encounter log by the count and converting back gives the preview the
        // same chance as a real hunt with 1234 encounters at the current rate.
        double chance = HuntCounter.chanceFromLog(SAMPLE_ENCOUNTERS * HuntCounter.encounterLog(config.effectiveChance()));
        return content(SAMPLE_SPECIES, SAMPLE_ENCOUNTERS, SAMPLE_MILLIS, chance);
    }

    private static Content content(String species, int encounters, long huntMillis, double chance) {
        HuntConfig config = CobbleHuntLog.CONFIG;
        class_5250 chanceLine = class_2561.method_43469("cobblehuntlog.hud.chance",
            String.format(Locale.ROOT, "%.1f", chance * 100.0), Math.round(config.effectiveRate()));
        double bonus = config.bonusTotal();
        // The bonus is appended only when positive, so the chance line keeps its plain form
        // without bonuses.
        if (bonus > 0) {
            chanceLine.method_27693(" ").method_10852(
                class_2561.method_43469("cobblehuntlog.hud.bonus", HuntBonusScreen.format(bonus))
                    .method_27692(class_124.field_1065));
        }
        return new Content(List.of(
            HuntConfigScreen.speciesName(species).method_27661().method_27692(class_124.field_1065),
            class_2561.method_43469("cobblehuntlog.hud.encounters", encounters),
            class_2561.method_43469("cobblehuntlog.hud.time", formatTime(huntMillis)),
            chanceLine));
    }

    /** The box {width, height} for this content at this font, padding included. */
    public static int[] size(class_327 font, Content content) {
        int width = 0;
        for (class_2561 line : content.lines()) {
            width = Math.max(width, font.method_27525(line));
        }
        // The gap sits only between rows, so it is subtracted once; four rows at font height 9
        // give 4 * 11 - 2 = 42.
        int height = content.lines().size() * (font.field_2000 + LINE_GAP) - LINE_GAP;
        return new int[] {width + PADDING * 2, height + PADDING * 2};
    }

    /**
     * Where the box goes: the anchored corner plus the user's offset, kept on-screen.
     */
    public static int[] position(HuntConfig config, int screenWidth, int screenHeight, int w, int h) {
        int x = switch (config.hudCorner) {
            case TOP_LEFT, BOTTOM_LEFT -> MARGIN + config.hudOffsetX;
            // On the right side the offset grows inward from the right edge, mirroring the left
            // side.
            case TOP_RIGHT, BOTTOM_RIGHT -> screenWidth - w - MARGIN - config.hudOffsetX;
        };
        int y = switch (config.hudCorner) {
            case TOP_LEFT, TOP_RIGHT -> MARGIN + config.hudOffsetY;
            case BOTTOM_LEFT, BOTTOM_RIGHT -> screenHeight - h - MARGIN - config.hudOffsetY;
        };
        // A box that outgrows the screen after a resize must not vanish off-edge.
        return new int[] {
            Math.clamp(x, 0, Math.max(0, screenWidth - w)),
            Math.clamp(y, 0, Math.max(0, screenHeight - h)),
        };
    }

    /**
     * Re-anchors the HUD after a drag: the nearest corner by box center, and the edge gaps
     * as the offset.
     */
    public static void anchorAt(HuntConfig config, int screenWidth, int screenHeight, int x, int y, int w, int h) {
        // The box center picks the corner, so a drag across the middle switches the anchor.
        boolean left = x + w / 2 < screenWidth / 2;
        boolean top = y + h / 2 < screenHeight / 2;
        config.hudCorner = top
            ? (left ? HuntConfig.HudCorner.TOP_LEFT : HuntConfig.HudCorner.TOP_RIGHT)
            : (left ? HuntConfig.HudCorner.BOTTOM_LEFT : HuntConfig.HudCorner.BOTTOM_RIGHT);
        // The edge gap minus MARGIN is stored, so position() rebuilds the same x and y for this
        // screen size.
        config.hudOffsetX = (left ? x : screenWidth - w - x) - MARGIN;
        config.hudOffsetY = (top ? y : screenHeight - h - y) - MARGIN;
    }

    public static void render(class_332 graphics) {
        class_310 client = class_310.method_1551();
        HuntConfig config = CobbleHuntLog.CONFIG;
        // The HUD stays hidden behind any open screen except another of these mods' HUD editors,
        // and while the HUD is hidden or the debug overlay is open.
        if (!config.counterEnabled || !config.showHud
                || (client.field_1755 != null && !isOtherHudEditor(client.field_1755))
                || client.field_1690.field_1842 || client.method_53526().method_53536()) {
            return;
        }
        // Hide during battles.
        if (CobblemonClient.INSTANCE.getBattle() != null) return;
        Content content = current();
        if (content == null) return;

        class_327 font = client.field_1772;
        float scale = config.hudScale;
        int[] size = size(font, content);
        // The box is sized unscaled and then scaled, so position() clamps with the size actually
        // drawn.
        int w = scaled(size[0], scale);
        int h = scaled(size[1], scale);
        int[] pos = position(config, graphics.method_51421(), graphics.method_51443(), w, h);
        draw(graphics, font, content, pos[0], pos[1], scale);
    }

    /**
     * True for a HudEditScreen of another of our mods (matched by simple name and package
     * prefix), but not for this mod's own.
     */
    static boolean isOtherHudEditor(class_437 screen) {
        Class<?> type = screen.getClass();
        // The match is by name, since the other mod's classes are not referenced here.
        return !(screen instanceof HudEditScreen)
            && type.getSimpleName().equals("HudEditScreen")
            && type.getName().startsWith("io.github.callevan.");
    }

    /** A box or offset pixel length at the given scale, rounded to whole pixels. */
    public static int scaled(int length, float scale) {
        return Math.round(length * scale);
    }

    /** Draws the backing box and the lines at {@code scale}; (x, y) is the scaled box's top-left. */
    public static void draw(class_332 graphics, class_327 font, Content content, int x, int y, float scale) {
        int[] size = size(font, content);
        graphics.method_51448().method_22903();
        // The translate comes before the scale, so x and y are screen pixels while the box and
        // text are drawn in unscaled units.
        graphics.method_51448().method_46416(x, y, 0);
        graphics.method_51448().method_22905(scale, scale, 1);
        graphics.method_25294(0, 0, size[0], size[1], BACKGROUND);
        int lineY = PADDING;
        for (class_2561 line : content.lines()) {
            graphics.method_27535(font, line, PADDING, lineY, 0xFFFFFF);
            lineY += font.field_2000 + LINE_GAP;
        }
        // The pop pairs with the push above, so the transform does not leak into later drawing.
        graphics.method_51448().method_22909();
    }

    /** m:ss under an hour, h:mm:ss from an hour on. */
    static String formatTime(long millis) {
        // The remaining milliseconds are dropped, so 59,999 ms shows as 0:59.
        long total = millis / 1000;
        long hours = total / 3600;
        // Minutes wrap at 60 only because hours are shown separately; 3,725,000 ms gives 1:02:05.
        long minutes = total / 60 % 60;
        long seconds = total % 60;
        return hours > 0
            ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds)
            : String.format(Locale.ROOT, "%d:%02d", minutes, seconds);
    }
}
