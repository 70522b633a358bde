package net.minecraft;

/** Stand-in for the Minecraft client's font: every character 6 px wide, lines 9 px high. */
public class class_327 {
    public final int field_2000 = 9;

    public int method_27525(class_2561 text) {
        // Every character is 6 px here; Minecraft measures each glyph's own width.
        return text.getString().length() * 6;
    }
}
