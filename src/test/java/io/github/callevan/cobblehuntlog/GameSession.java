package io.github.callevan.cobblehuntlog;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.class_310;
import standin.Game;

/** The mod started by the stand-in game and loader, and what each command shows. */
final class GameSession {
    /**
     * Collects everything printed since start; each run returns it and clears it.
     */
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    private GameSession() {}

    /** An empty game dir under target/ for this test class, ready for files written before the start. */
    static Path gameDir(Class<?> test) throws IOException {
        // One dir per test class, so classes never see each other's files.
        Path dir = Path.of("target", "game", test.getSimpleName()).toAbsolutePath();
        if (Files.exists(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                // Reverse order deletes children before their folders, since Files.delete needs a
                // folder to be empty.
                for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(file);
                }
            }
        }
        // Set before start, so config and recordings land in this dir.
        class_310.method_1551().gameDir = Files.createDirectories(dir);
        return dir;
    }

    /** Starts the mod on this class path as the loader does; returns what the start showed. */
    static String start(String loader) throws Exception {
        // Autoflush, so every line the game prints is in OUT as soon as the command returns.
        System.setOut(new PrintStream(OUT, true, StandardCharsets.UTF_8));
        Game.start(loader, GameSession.class.getClassLoader());
        return run();
    }

    /** Starts the mod on Fabric in its own game dir and joins a world. */
    static void startInWorld(Class<?> test) throws Exception {
        gameDir(test);
        start("fabric");
        run("join");
    }

    /** The config as saved in config.json. */
    static HuntConfig savedConfig() throws IOException {
        // Read from the file rather than CONFIG, so only changes that were saved count.
        return new Gson().fromJson(Files.readString(HuntConfig.DIR.resolve("config.json")), HuntConfig.class);
    }

    /** A whole wild battle: it starts, a tick sees it, it ends, a tick sees that. */
    static String battle(String wild) {
        return run("battle wild " + wild, "tick", "battle end", "tick");
    }

    static String run(String... commands) {
        for (String command : commands) {
            Game.run(command);
        }
        String shown = OUT.toString(StandardCharsets.UTF_8);
        OUT.reset();
        return shown;
    }
}
