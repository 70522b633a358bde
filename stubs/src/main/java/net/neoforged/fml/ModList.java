package net.neoforged.fml;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.class_5250;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

/** Stand-in for NeoForge's mod list and its start: reads neoforge.mods.toml and builds each @Mod class. */
public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private static final String METADATA = "META-INF/neoforge.mods.toml";

    private final Map<String, ModContainer> mods = new TreeMap<>();

    private ModList() {}

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public Map<String, ModContainer> mods() {
        return mods;
    }

    /**
     * Starts each mod of each [[mods]] table the class loader holds: its texts, its @Mod class built with
     * a mod bus and a container, then the key mapping and GUI layer events on that bus.
     */
    public void load(ClassLoader loader, List<RegisterGuiLayersEvent.Layer> guiLayers) throws Exception {
        for (URL url : Collections.list(loader.getResources(METADATA))) {
            String table = "";
            try (InputStream in = url.openStream()) {
                for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                    line = line.strip();
                    if (line.startsWith("[")) {
                        table = line;
                    } else if (table.equals("[[mods]]") && line.matches("modId\\s*=\\s*\"[^\"]+\"")) {
                        start(loader, url, line.substring(line.indexOf('"') + 1, line.length() - 1), guiLayers);
                    }
                }
            }
        }
    }

    private void start(ClassLoader loader, URL metadata, String id, List<RegisterGuiLayersEvent.Layer> guiLayers)
            throws Exception {
        ModContainer container = new ModContainer(id);
        mods.put(id, container);
        class_5250.loadLanguage(loader, id);
        IEventBus modBus = IEventBus.create();
        // The mod class needs a constructor taking exactly a bus and a container; NeoForge also
        // accepts other parameter sets, such as none or one with the Dist.
        modClass(loader, metadata, id).getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        // Both registration events reach this mod right after its own constructor, before later
        // mods are built; NeoForge posts them once every mod is constructed.
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new RegisterGuiLayersEvent(guiLayers));
    }

    /** The class beside the metadata whose @Mod names this id. */
    private static Class<?> modClass(ClassLoader loader, URL metadata, String id) throws Exception {
        String root = metadata.toString().substring(0, metadata.toString().length() - METADATA.length());
        boolean jar = root.startsWith("jar:");
        try (FileSystem fileSystem = jar
                ? FileSystems.newFileSystem(Path.of(URI.create(root.substring(4, root.length() - 2)))) : null) {
            Path top = jar ? fileSystem.getPath("/") : Path.of(URI.create(root));
            try (Stream<Path> files = Files.walk(top)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1)
                            .contains("Lnet/neoforged/fml/common/Mod;")) {
                        continue;
                    }
                    String name = top.relativize(file).toString().replace(".class", "").replace('/', '.');
                    Class<?> type = Class.forName(name, false, loader);
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(id)) {
                        return type;
                    }
                }
            }
        }
        throw new ClassNotFoundException("no @Mod(\"" + id + "\") class");
    }
}
