package net.minecraft;

/** Stand-in for the Minecraft client's clickable widget: a box with a message and a tooltip. */
public abstract class Widget implements class_364 {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    protected class_2561 message;
    private class_7919 tooltip;
    public boolean field_22763 = true;
    protected boolean focused;

    protected Widget(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }

    protected boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** A left click on an active widget presses it. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // No click sound plays here; Minecraft's widget plays one whenever a click presses it.
        if (!field_22763 || button != 0 || !isMouseOver(mouseX, mouseY)) {
            return false;
        }
        onPress();
        return true;
    }

    protected void onPress() {}

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25294(x, y, x + width, y + height, field_22763 ? 0xFF6F6F6F : 0xFF2F2F2F);
        graphics.method_27534(class_310.method_1551().field_1772, message, x + width / 2, y + (height - 8) / 2,
                field_22763 ? 0xFFFFFF : 0xA0A0A0);
        hover(graphics, mouseX, mouseY);
    }

    protected void hover(class_332 graphics, int mouseX, int mouseY) {
        if (tooltip != null && isMouseOver(mouseX, mouseY)) {
            graphics.tooltip = tooltip;
        }
    }
}
