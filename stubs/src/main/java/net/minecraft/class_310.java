package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Minecraft 1.21.1 client: world, player, screen, options and what it shows. */
public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    /** The loaded world, or null outside a world. */
    public Object field_1687;
    public class_437 field_1755;
    public Player field_1724;
    public final Options field_1690 = new Options();
    public final class_327 field_1772 = new class_327();
    /** The game directory: the working directory unless set otherwise. */
    public Path gameDir = Path.of("").toAbsolutePath();
    public boolean paused;
    public final DebugHud debugHud = new DebugHud();
    private final ToastManager toasts = new ToastManager();
    private final SoundManager sounds = new SoundManager();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Removes the old screen, then sets up the new one with a fresh init. */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) {
            field_1755.method_25432();
        }
        // A null screen stays null here; Minecraft opens the title screen instead when no world is
        // loaded.
        field_1755 = screen;
        System.out.println("[screen] " + (screen == null ? "none" : screen.field_22785.getString()));
        if (screen != null) {
            // Screens always get 427 by 240 here; Minecraft passes the window's scaled size.
            screen.init(this, 427, 240);
        }
    }

    public boolean method_1493() {
        return paused;
    }

    public ToastManager method_1566() {
        return toasts;
    }

    public SoundManager method_1483() {
        return sounds;
    }

    public DebugHud method_53526() {
        return debugHud;
    }

    public static final class Player {
        public void method_7353(class_2561 message, boolean overlay) {
            System.out.println((overlay ? "[action bar] " : "[chat] ") + message.getString());
        }
    }

    public static final class Options {
        /** HUD hidden (F1). */
        public boolean field_1842;
        public final List<class_304> keys = new ArrayList<>();
    }

    public static final class DebugHud {
        public boolean shown;

        public boolean method_53536() {
            return shown;
        }
    }

    public static final class ToastManager {
        void add(class_2561 title, class_2561 description, long millis) {
            System.out.println("[toast " + millis + " ms] " + title.getString() + " | " + description.getString());
        }
    }

    public static final class SoundManager {
        public void method_4873(class_1109 sound) {
            System.out.println("[sound] " + sound.sound() + " pitch " + sound.pitch());
        }
    }
}
