package net.minecraft;

/** Stand-in for the Minecraft client's tooltip: a text shown while the mouse is over a widget. */
public record class_7919(class_2561 text) {

    public static class_7919 method_47407(class_2561 text) {
        return new class_7919(text);
    }
}
