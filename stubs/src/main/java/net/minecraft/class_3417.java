package net.minecraft;

/** Stand-in for the Minecraft client's sound events: the one the mod plays, by its name. */
public final class class_3417 {
    public static final String field_14709 = "field_14709";

    private class_3417() {}
}
