package io.github.callevan.cobblehuntlog;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

import org.lwjgl.glfw.GLFW;

/**
 * Editor visual del HUD: muestra el contador con datos de muestra y dejas arrastrarlo con el
 * ratón o moverlo con las flechas del teclado; la rueda cambia la escala; queda encajado a
 * los bordes de la pantalla. La posición que guarda es la de la esquina más cercana y el
 * margen desde ahí — el mismo formato que lee el HUD.
 */
public class HudEditScreen extends class_437 {
    private static final int BUTTON_WIDTH = 98;
    private static final int BUTTON_HEIGHT = 20;
    private static final float SCALE_STEP = 0.1f;
    private static final int OUTLINE = 0xFFFFFFFF;      // blanco sólido: cogido o encima
    private static final int OUTLINE_IDLE = 0xA0FFFFFF; // translúcido: editable, sin tocar

    private final class_437 parent;
    private boolean dragging;
    private double grabX;
    private double grabY;

    public HudEditScreen(class_437 parent) {
        super(class_2561.method_43471("cobblehuntlog.edit.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int y = field_22790 / 2 + 16;
        method_37063(class_4185.method_46430(
                        class_2561.method_43471("cobblehuntlog.edit.reset"),
                        button -> {
                            HuntConfig config = CobbleHuntLog.CONFIG;
                            config.hudCorner = HuntConfig.HudCorner.TOP_LEFT;
                            config.hudOffsetX = 0;
                            config.hudOffsetY = 0;
                            config.hudScale = 1.0f;
                        })
                .method_46434(field_22789 / 2 - BUTTON_WIDTH - 2, y, BUTTON_WIDTH, BUTTON_HEIGHT)
                .method_46431());
        method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
                .method_46434(field_22789 / 2 + 2, y, BUTTON_WIDTH, BUTTON_HEIGHT)
                .method_46431());
    }

    /** Contenido real del juego cuando lo hay, para que el ajuste sea fiel. */
    private HuntHud.Content content() {
        HuntHud.Content content = HuntHud.current();
        return content != null ? content : HuntHud.sample();
    }

    /** Rectángulo {x, y, w, h} del HUD con la configuración y el contenido actuales. */
    private int[] bounds() {
        HuntConfig config = CobbleHuntLog.CONFIG;
        int[] size = HuntHud.size(field_22793, content());
        int w = HuntHud.scaled(size[0], config.hudScale);
        int h = HuntHud.scaled(size[1], config.hudScale);
        int[] pos = HuntHud.position(config, field_22789, field_22790, w, h);
        return new int[] {pos[0], pos[1], w, h};
    }

    private boolean isOver(int[] box, double mouseX, double mouseY) {
        return mouseX >= box[0] && mouseX < box[0] + box[2]
                && mouseY >= box[1] && mouseY < box[1] + box[3];
    }

    /** Coloca el HUD con la esquina superior izquierda en (x, y) y reajusta el margen. */
    private void moveTo(int x, int y, int w, int h) {
        // Keeps the whole HUD on screen; if the HUD is larger than the screen, max(0, …) pins it
        // at 0 instead of producing an inverted range.
        x = Math.clamp(x, 0, Math.max(0, field_22789 - w));
        y = Math.clamp(y, 0, Math.max(0, field_22790 - h));
        // Converts the absolute position into nearest corner plus margin, the format the HUD reads
        // back.
        HuntHud.anchorAt(CobbleHuntLog.CONFIG, field_22789, field_22790, x, y, w, h);
    }

    // Sin fondo oscuro ni desenfoque: el HUD debe verse exactamente como en el juego.
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {}

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        HuntConfig config = CobbleHuntLog.CONFIG;
        int[] box = bounds();
        HuntHud.draw(graphics, field_22793, content(), box[0], box[1], config.hudScale);

        // The outline sits 1 px outside the box so it does not cover the contents.
        graphics.method_49601(box[0] - 1, box[1] - 1, box[2] + 2, box[3] + 2,
                dragging || isOver(box, mouseX, mouseY) ? OUTLINE : OUTLINE_IDLE);
        super.method_25394(graphics, mouseX, mouseY, partialTick);

        graphics.method_27534(field_22793, field_22785, field_22789 / 2, field_22790 / 2 - 24, 0xFFFF55);
        graphics.method_27534(field_22793, class_2561.method_43471("cobblehuntlog.edit.help"),
                field_22789 / 2, field_22790 / 2 - 12, 0xFFFFFF);
        graphics.method_27534(field_22793,
                class_2561.method_43469("cobblehuntlog.edit.scale", String.format(Locale.ROOT, "%.1f", config.hudScale)),
                field_22789 / 2, field_22790 / 2, 0xAAAAAA);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Buttons get the click first; only a left click on the HUD starts a drag.
        if (super.method_25402(mouseX, mouseY, button)) {
            return true;
        }
        int[] box = bounds();
        if (button == 0 && isOver(box, mouseX, mouseY)) {
            dragging = true;
            // Stores the offset of the grab point within the box, so the HUD does not jump to the
            // cursor when dragging starts.
            grabX = mouseX - box[0];
            grabY = mouseY - box[1];
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (dragging) {
            int[] box = bounds();
            // Width and height are re-read on each move because the content can change size during
            // the drag.
            moveTo((int) Math.round(mouseX - grabX), (int) Math.round(mouseY - grabY), box[2], box[3]);
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // The drag ends on release of any button, not just the left one.
        dragging = false;
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (scrollY == 0) {
            return false;
        }
        HuntConfig config = CobbleHuntLog.CONFIG;
        float scale = config.hudScale + (scrollY > 0 ? SCALE_STEP : -SCALE_STEP);
        // Rounds to one decimal place to avoid float drift. For example, 1.0 + 0.1 + 0.1 gives 1.2
        // exactly, and the result is kept within 0.5–2.0.
        config.hudScale = Math.clamp(Math.round(scale * 10) / 10f, HuntConfig.MIN_SCALE, HuntConfig.MAX_SCALE);
        int[] box = bounds();
        moveTo(box[0], box[1], box[2], box[3]); // re-encajar: al cambiar la escala el HUD crece o encoge
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Shift moves the HUD 10 px per press; without it, 1 px.
        int step = (modifiers & GLFW.GLFW_MOD_SHIFT) != 0 ? 10 : 1;
        int dx = switch (keyCode) {
            case GLFW.GLFW_KEY_LEFT -> -step;
            case GLFW.GLFW_KEY_RIGHT -> step;
            default -> 0;
        };
        int dy = switch (keyCode) {
            case GLFW.GLFW_KEY_UP -> -step;
            case GLFW.GLFW_KEY_DOWN -> step;
            default -> 0;
        };
        if (dx != 0 || dy != 0) {
            int[] box = bounds();
            moveTo(box[0] + dx, box[1] + dy, box[2], box[3]);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25432() {
        // Saves when the screen is removed, whichever way the user leaves it.
        CobbleHuntLog.CONFIG.save();
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
