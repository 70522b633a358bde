package net.minecraft;

/** Stand-in for the Minecraft client's system toast. */
public final class class_370 {

    private class_370() {}

    public static void method_27024(class_310.ToastManager manager, class_9037 type, class_2561 title, class_2561 description) {
        // A new toast every time here; Minecraft updates a shown toast of the same type.
        manager.add(title, description, type.displayMillis());
    }

    public record class_9037(long displayMillis) {}
}
