package net.minecraft;

/** Stand-in for the Minecraft client's text formatting: the colours the mod uses. */
public enum class_124 {
    field_1065(0xFFAA00), field_1054(0xFFFF55), field_1080(0xAAAAAA), field_1061(0xFF5555);

    final int color;

    class_124(int color) {
        this.color = color;
    }
}
