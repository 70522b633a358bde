package net.minecraft;

import java.nio.file.Path;

/** Stand-in for the Minecraft client's utilities: its clock and the file browser. */
public final class class_156 {
    /** Monotonic milliseconds; the stand-in game moves it on by 50 ms a tick. */
    public static long clock = System.nanoTime() / 1_000_000;

    private class_156() {}

    public static long method_658() {
        // Fixed between ticks here; Minecraft reads the system clock on each call.
        return clock;
    }

    public static OperatingSystem method_668() {
        return new OperatingSystem();
    }

    public static final class OperatingSystem {
        public void method_60932(Path folder) {
            System.out.println("[open folder] " + folder);
        }
    }
}
