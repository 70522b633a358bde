package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_310;
import net.minecraft.class_5250;

/** Stand-in for Fabric Loader: reads each fabric.mod.json, runs the client entrypoints, keeps the others. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final Set<String> mods = new TreeSet<>();
    private final Map<String, List<Object>> entrypoints = new HashMap<>();

    private FabricLoader() {}

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return class_310.method_1551().gameDir;
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    public boolean isModLoaded(String modId) {
        return mods.contains(modId);
    }

    public Set<String> mods() {
        return mods;
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        return entrypoints.getOrDefault(key, List.of()).stream().map(type::cast).toList();
    }

    /** The loader's start: every mod the class loader holds, its texts, then its client entrypoints. */
    public void load(ClassLoader loader) throws Exception {
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            JsonObject metadata;
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                metadata = JsonParser.parseReader(reader).getAsJsonObject();
            }
            String id = metadata.get("id").getAsString();
            mods.add(id);
            class_5250.loadLanguage(loader, id);
            for (Map.Entry<String, JsonElement> key : metadata.getAsJsonObject("entrypoints").entrySet()) {
                // Each entry must be a class name string, built by its no-argument constructor;
                // Fabric also accepts objects naming an adapter, and member references.
                for (JsonElement name : key.getValue().getAsJsonArray()) {
                    entrypoints.computeIfAbsent(key.getKey(), k -> new ArrayList<>()).add(
                            Class.forName(name.getAsString(), true, loader).getDeclaredConstructor().newInstance());
                }
            }
        }
        // Only client entrypoints run here; Fabric Loader runs main entrypoints before the client
        // ones.
        getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }
}
