package net.minecraft;

/** Stand-in for the Minecraft client's screen element: input it may take, and its drawing. */
public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }

    default boolean method_25406(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** A typed character. */
    default boolean charTyped(char character) {
        return false;
    }

    default void setFocused(boolean focused) {}

    default void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {}
}
