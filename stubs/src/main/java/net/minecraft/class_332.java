package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/** Stand-in for the Minecraft client's draw context: records each draw at its screen coordinates. */
public class class_332 {
    private final int width;
    private final int height;
    private final Deque<float[]> stack = new ArrayDeque<>();
    /** Scale x, scale y, translate x, translate y. */
    private float[] transform = {1, 1, 0, 0};
    private final Matrices matrices = new Matrices();
    public final List<String> draws = new ArrayList<>();
    /** The tooltip of the widget under the mouse, drawn last. */
    class_7919 tooltip;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public Matrices method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Corners are recorded as given; Minecraft's fill swaps reversed corners before drawing.
        draws.add(String.format("fill %s to %s #%08X", at(x1, y1), at(x2, y2), color));
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        draws.add(String.format("border %s to %s #%08X", at(x, y), at(x + width, y + height), color));
    }

    public int method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        // The shadow Minecraft draws under this text is not recorded.
        draws.add(String.format("text %s #%06X %s", at(x, y),
                (text.color() == null ? color : text.color()) & 0xFFFFFF, text.getString()));
        return x + font.method_27525(text);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        method_27535(font, text, centerX - font.method_27525(text) / 2, y, color);
    }

    public int method_25303(class_327 font, String text, int x, int y, int color) {
        return method_27535(font, class_2561.method_43470(text), x, y, color);
    }

    /** Draws the deferred tooltip beside the mouse, one text per line. */
    public void drawTooltip(class_327 font, int mouseX, int mouseY) {
        if (tooltip != null) {
            String[] lines = tooltip.text().getString().split("\n");
            for (int i = 0; i < lines.length; i++) {
                method_25303(font, lines[i], mouseX + 12, mouseY - 12 + i * 10, 0xFFFFFF);
            }
        }
    }

    private String at(int x, int y) {
        return Math.round(x * transform[0] + transform[2]) + "," + Math.round(y * transform[1] + transform[3]);
    }

    public final class Matrices {
        public void method_22903() {
            stack.push(transform.clone());
        }

        public void method_46416(float x, float y, float z) {
            transform[2] += x * transform[0];
            transform[3] += y * transform[1];
        }

        public void method_22905(float x, float y, float z) {
            transform[0] *= x;
            transform[1] *= y;
        }

        public void method_22909() {
            transform = stack.pop();
        }
    }
}
