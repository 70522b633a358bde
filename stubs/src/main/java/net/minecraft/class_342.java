package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Predicate;

/** Stand-in for the Minecraft client's text field: typing and backspace at the end while focused. */
public class class_342 extends Widget {
    private static final int KEY_BACKSPACE = 259;

    private String text = "";
    private int maxLength = 32;
    private Predicate<String> predicate = text -> true;
    private Consumer<String> listener = text -> {};

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_1890(Predicate<String> predicate) {
        this.predicate = predicate;
    }

    public void method_1852(String text) {
        edit(text.substring(0, Math.min(text.length(), maxLength)));
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    /** Takes the new text only when it passes the predicate and the length, then tells the listener. */
    private boolean edit(String newText) {
        if (newText.length() <= maxLength && predicate.test(newText)) {
            text = newText;
            listener.accept(text);
        }
        return true;
    }

    @Override
    public boolean charTyped(char character) {
        // Characters go at the end and none are filtered; Minecraft inserts at the cursor and
        // drops disallowed characters.
        return focused && edit(text + character);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only backspace at the end is handled; Minecraft also handles cursor keys.
        return focused && keyCode == KEY_BACKSPACE && !text.isEmpty() && edit(text.substring(0, text.length() - 1));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_49601(x, y, width, height, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.method_25303(class_310.method_1551().field_1772, text + (focused ? "_" : ""), x + 4,
                y + (height - 8) / 2, 0xE0E0E0);
        hover(graphics, mouseX, mouseY);
    }
}
