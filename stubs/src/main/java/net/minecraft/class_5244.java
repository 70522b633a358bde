package net.minecraft;

/** Stand-in for the Minecraft client's common screen texts. */
public final class class_5244 {
    /**
     * A literal here; the game's Done text is translatable.
     */
    public static final class_2561 field_24334 = class_2561.method_43470("Done");

    private class_5244() {}
}
