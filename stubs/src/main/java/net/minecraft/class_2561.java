package net.minecraft;

/** Stand-in for the Minecraft client's text: literal or translated, with its own colour. */
public interface class_2561 {

    static class_5250 method_43470(String text) {
        return new class_5250(text, null);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    static class_5250 method_43473() {
        return method_43470("");
    }

    class_5250 method_27661();

    String getString();

    /** The colour its formatting gives, or null for the colour it is drawn with. */
    Integer color();
}
