package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Minecraft client's list of entries: rows drawn in its area, a click selects one. */
public abstract class class_4280<E extends class_4280.class_4281<E>> extends Widget {
    private final List<E> entries = new ArrayList<>();
    private final int rowHeight;
    private E selected;

    public class_4280(class_310 client, int width, int height, int top, int rowHeight) {
        super(0, top, width, height, class_2561.method_43473());
        this.rowHeight = rowHeight;
    }

    protected int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public int method_25322() {
        return 220;
    }

    public E method_25336() {
        return selected;
    }

    public class_364 method_25399() {
        return method_25336();
    }

    private int rowLeft() {
        return x + width / 2 - method_25322() / 2;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int row = (int) (mouseY - y - 4) / rowHeight;
        if (!isMouseOver(mouseX, mouseY) || mouseX < rowLeft() || mouseX >= rowLeft() + method_25322()
                || mouseY < y + 4 || row >= entries.size()) {
            return false;
        }
        // Selects the row without asking the entry; Minecraft passes the click to the entry and
        // selects it only when the entry accepts.
        selected = entries.get(row);
        return true;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Rows past the bottom are never drawn and the list cannot scroll here; Minecraft's list
        // scrolls to them.
        for (int i = 0; i < entries.size() && (i + 1) * rowHeight + 4 <= height; i++) {
            int top = y + 4 + i * rowHeight;
            boolean hovered = isMouseOver(mouseX, mouseY) && mouseY >= top && mouseY < top + rowHeight;
            if (entries.get(i) == selected) {
                graphics.method_49601(rowLeft(), top - 2, method_25322(), rowHeight, 0xFFFFFFFF);
            }
            entries.get(i).method_25343(graphics, i, top, rowLeft(), method_25322(), rowHeight - 4,
                    mouseX, mouseY, hovered, partialTick);
        }
    }

    public abstract static class class_4281<E extends class_4281<E>> implements class_364 {
        public abstract void method_25343(class_332 graphics, int index, int top, int left, int width, int height,
                                          int mouseX, int mouseY, boolean hovered, float partialTick);

        public abstract class_2561 method_37006();
    }
}
