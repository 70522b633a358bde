package standin;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.ClientBattleActor;
import com.cobblemon.mod.common.client.battle.ClientBattlePokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_156;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.GameShuttingDownEvent;

/**
 * Stand-in game: loads a mod jar as Fabric or NeoForge does, then runs the Minecraft client on commands
 * typed one a line, printing what the game would show. The scaled window is 427x240.
 */
public final class Game {
    private static final Map<String, Integer> KEYS = Map.of("left", 263, "right", 262, "up", 265, "down", 264,
            "escape", 256, "backspace", 259);
    private static final class_310 CLIENT = class_310.method_1551();
    private static final List<RegisterGuiLayersEvent.Layer> GUI_LAYERS = new ArrayList<>();
    private static boolean fabric;
    private static int mouseX = -1;
    private static int mouseY = -1;

    private Game() {}

    public static void main(String[] args) throws Exception {
        if (args.length != 2 || !List.of("fabric", "neoforge").contains(args[0])) {
            System.err.println("usage: java -jar cobblehuntlog-stubs-1.0.0.jar <fabric|neoforge> <mod jar>");
            System.exit(2);
        }
        ClassLoader mods = new URLClassLoader(new URL[] {Path.of(args[1]).toUri().toURL()}, Game.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(mods);
        start(args[0], mods);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && run(line)) {
            System.out.flush();
        }
    }

    /** Loads the mods that the class loader holds, as the named loader does. */
    public static void start(String loader, ClassLoader mods) throws Exception {
        fabric = loader.equals("fabric");
        if (fabric) {
            FabricLoader.getInstance().load(mods);
        } else {
            ModList.get().load(mods, GUI_LAYERS);
        }
    }

    /** Runs one command; false once the game quits. */
    public static boolean run(String line) {
        String[] words = line.strip().split("\\s+");
        try {
            switch (words[0]) {
                case "join" -> {
                    // Joining fires no loader event here; Fabric and NeoForge both tell mods when
                    // a join happens.
                    CLIENT.field_1687 = new Object();
                    CLIENT.field_1724 = new class_310.Player();
                    System.out.println("[game] joined a world");
                }
                case "leave" -> {
                    if (fabric) {
                        // The connection handler passed is null here; Fabric passes the client's
                        // play network handler.
                        ClientPlayConnectionEvents.DISCONNECT.fire(listener -> listener.onPlayDisconnect(null, CLIENT));
                    } else {
                        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
                    }
                    CLIENT.field_1687 = null;
                    CLIENT.field_1724 = null;
                    System.out.println("[game] left the world");
                }
                case "battle" -> battle(words);
                case "tick" -> {
                    for (int i = words.length > 1 ? number(words, 1) : 1; i > 0; i--) {
                        tick();
                    }
                }
                case "pause" -> System.out.println("[game] paused: " + (CLIENT.paused = !CLIENT.paused));
                case "f1" -> System.out.println("[game] HUD hidden: "
                        + (CLIENT.field_1690.field_1842 = !CLIENT.field_1690.field_1842));
                case "f3" -> System.out.println("[game] debug screen: " + (CLIENT.debugHud.shown = !CLIENT.debugHud.shown));
                case "key" -> key(word(words, 1));
                case "render" -> render();
                case "click", "drag", "release", "scroll" -> mouse(words);
                case "type" -> line.strip().substring(4).strip().chars().forEach(c -> screen().charTyped((char) c));
                case "press" -> {
                    Integer code = KEYS.get(word(words, 1));
                    if (code == null) {
                        throw new Malformed("no key " + words[1]);
                    }
                    screen().method_25404(code, 0, words.length > 2 && words[2].equals("shift") ? 1 : 0);
                }
                case "mods" -> openModList();
                case "quit" -> {
                    if (fabric) {
                        ClientLifecycleEvents.CLIENT_STOPPING.fire(listener -> listener.onClientStopping(CLIENT));
                    } else {
                        NeoForge.EVENT_BUS.post(new GameShuttingDownEvent());
                    }
                    return false;
                }
                default -> throw new Malformed("unknown command");
            }
        } catch (Malformed e) {
            System.out.println("error: " + e.getMessage() + ": " + line);
        }
        return true;
    }

    /** One client tick, 50 ms, ending with the loader's end-of-tick event. */
    private static void tick() {
        class_156.clock += 50;
        if (fabric) {
            ClientTickEvents.END_CLIENT_TICK.fire(listener -> listener.onEndTick(CLIENT));
        } else {
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        }
    }

    /** Sets or clears Cobblemon's current battle; an unknown species is registered first. */
    private static void battle(String[] words) {
        String kind = word(words, 1);
        if (kind.equals("end")) {
            CobblemonClient.INSTANCE.setBattle(null);
            System.out.println("[battle] ended");
            return;
        }
        class_2960 id = class_2960.method_12829(word(words, 2));
        int level = number(words, 3);
        if (id == null || !List.of("wild", "trainer", "spectate").contains(kind)) {
            throw new Malformed("no such battle");
        }
        boolean shiny = kind.equals("wild") && words.length > 4 && words[4].equals("shiny");
        Species species = PokemonSpecies.getByIdentifier(id);
        if (species == null) {
            String name = Arrays.stream(id.path().split("_"))
                    .map(part -> part.isEmpty() ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1))
                    .collect(Collectors.joining(" "));
            Set<String> labels = kind.equals("wild")
                    ? Set.copyOf(Arrays.asList(words).subList(shiny ? 5 : 4, words.length))
                    : Set.of();
            species = new Species(id, name, labels);
            PokemonSpecies.register(species);
        }
        ClientBattleActor actor = new ClientBattleActor(List.of(new ActiveClientBattlePokemon(
                new ClientBattlePokemon(species, new PokemonProperties(shiny ? Boolean.TRUE : null), level))));
        CobblemonClient.INSTANCE.setBattle(new ClientBattle(UUID.randomUUID(), kind.equals("spectate"),
                kind.equals("trainer") ? null : actor));
        System.out.println("[battle] " + kind + " " + id + " level " + level + (shiny ? " shiny" : ""));
    }

    /** Presses a key binding while no screen is open; the next tick reads it. */
    private static void key(String id) {
        if (CLIENT.field_1755 != null) {
            throw new Malformed("a screen is open");
        }
        class_304 key = CLIENT.field_1690.keys.stream().filter(k -> k.id.equals(id)).findFirst()
                .orElseThrow(() -> new Malformed("no key binding " + id));
        key.timesPressed++;
        tick();
    }

    /** One frame: the HUD in a world, then the open screen and its tooltip, each draw printed. */
    private static void render() {
        class_332 graphics = new class_332(427, 240);
        if (CLIENT.field_1687 != null) {
            if (fabric) {
                // The partial tick is always 1 here; the game passes a fraction that shows how far
                // the frame is between ticks.
                HudRenderCallback.EVENT.fire(callback -> callback.onHudRender(graphics, 1F));
            } else {
                GUI_LAYERS.forEach(layer -> layer.render(graphics, 1F));
            }
        }
        if (CLIENT.field_1755 != null) {
            CLIENT.field_1755.method_25394(graphics, mouseX, mouseY, 1F);
            graphics.drawTooltip(CLIENT.field_1772, mouseX, mouseY);
        }
        graphics.draws.forEach(draw -> System.out.println("[draw] " + draw));
    }

    private static void mouse(String[] words) {
        class_437 screen = screen();
        int x = number(words, 1);
        int y = number(words, 2);
        int dragX = x - mouseX;
        int dragY = y - mouseY;
        mouseX = x;
        mouseY = y;
        switch (words[0]) {
            case "click" -> screen.method_25402(x, y, 0);
            case "drag" -> screen.method_25403(x, y, 0, dragX, dragY);
            case "release" -> screen.method_25406(x, y, 0);
            default -> screen.method_25401(x, y, 0, number(words, 3));
        }
    }

    /** The loader's mod list, then the mod's config screen with the list as its parent. */
    private static void openModList() {
        class_437 list = new ModListScreen(fabric ? FabricLoader.getInstance().mods() : ModList.get().mods().keySet());
        CLIENT.method_1507(list);
        // Each mod's config screen opens straight over the list, so with several mods the last one
        // stays; in the game the player picks a mod and presses its config button.
        if (fabric) {
            for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                CLIENT.method_1507(api.getModConfigScreenFactory().create(list));
            }
        } else {
            for (ModContainer mod : ModList.get().mods().values()) {
                mod.getExtensionPoint(IConfigScreenFactory.class)
                        .ifPresent(factory -> CLIENT.method_1507(factory.createScreen(mod, list)));
            }
        }
    }

    private static class_437 screen() {
        if (CLIENT.field_1755 == null) {
            throw new Malformed("no screen is open");
        }
        return CLIENT.field_1755;
    }

    private static String word(String[] words, int index) {
        if (index >= words.length) {
            throw new Malformed("missing argument");
        }
        return words[index];
    }

    private static int number(String[] words, int index) {
        try {
            return Integer.parseInt(word(words, index));
        } catch (NumberFormatException e) {
            throw new Malformed("not a number");
        }
    }

    private static final class Malformed extends RuntimeException {
        Malformed(String message) {
            super(message);
        }
    }
}
