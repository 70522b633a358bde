package net.minecraft;

/** Stand-in for the Minecraft client's sound to play: a sound event at a pitch. */
public record class_1109(String sound, float pitch) {

    public static class_1109 method_4758(String sound, float pitch) {
        return new class_1109(sound, pitch);
    }
}
