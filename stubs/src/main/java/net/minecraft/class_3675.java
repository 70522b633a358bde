package net.minecraft;

/** Stand-in for the Minecraft client's input keys. */
public final class class_3675 {
    public static final Key field_16237 = new Key(-1);

    private class_3675() {}

    public enum class_307 { field_1668 }

    public record Key(int code) {
        public int method_1444() {
            return code;
        }
    }
}
