/*
 * Sets up the shared config and two key bindings, and connects the battle watcher, the hunt
 * counter and the screens. init registers three listeners on BattleWatcher: the recorder, the
 * counter and a logger. BattleWatcher notifies its listeners in the order they were registered.
 * onClientTick runs once per client tick: it advances the watchers and then handles any pending
 * key presses. Logout and shutdown both save the counter only when it has changed.
 */
package io.github.callevan.cobblehuntlog;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CobbleHuntLog {
    public static final String MOD_ID = "cobblehuntlog";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Configuración compartida. */
    public static final HuntConfig CONFIG = HuntConfig.load();

    // H (72): menú de configuración. Encuentro manual: sin tecla asignada por defecto.
    public static final class_304 OPEN_MENU = new class_304(
            "key.cobblehuntlog.open_menu", class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_H, "key.categories.cobblehuntlog");
    public static final class_304 MANUAL_ENCOUNTER = new class_304(
            "key.cobblehuntlog.manual_encounter", class_3675.class_307.field_1668,
            class_3675.field_16237.method_1444(), "key.categories.cobblehuntlog");

    private CobbleHuntLog() {}

    public static void init() {
        BattleWatcher.register(new WildBattleRecorder());
        // The counter is initialised before its listener is registered and before any client tick
        // can produce battle events.
        HuntCounter.init();
        BattleWatcher.register(new HuntCounter());
        BattleWatcher.register(new BattleWatcher.Listener() {
            @Override
            public void onWildBattleStart(BattleWatcher.WildBattle battle) {
                LOGGER.info("[Cobble Hunt Log] Empieza combate contra salvaje: {} ({}) nv. {} shiny={} etiquetas={} especial={}",
                        battle.speciesName(), battle.speciesId(), battle.level(),
                        battle.shiny(), battle.labels(), battle.isSpecial());
            }

            @Override
            public void onWildBattleEnd(BattleWatcher.WildBattle battle) {
                // Integer division truncates the duration, so a battle lasting 2999 ms is logged
                // as 2 s.
                LOGGER.info("[Cobble Hunt Log] Termina combate contra {} tras {} s",
                        battle.speciesName(),
                        (System.currentTimeMillis() - battle.startMillis()) / 1000);
            }
        });
        LOGGER.info("Cobble Hunt Log cargado ({})", Services.PLATFORM.getPlatformName());
    }

    public static void onClientTick(class_310 mc) {
        // BattleWatcher runs first, so any start or end events it fires this tick reach the
        // listeners before HuntCounter.tick runs.
        BattleWatcher.tick(mc);
        HuntCounter.tick(mc);
        // Looping until the binding reports no more presses handles every press queued since the
        // last tick, not just one.
        while (OPEN_MENU.method_1436()) {
            // The screen that is open at that moment is passed as the parent.
            mc.method_1507(new HuntConfigScreen(mc.field_1755));
        }
        while (MANUAL_ENCOUNTER.method_1436()) {
            HuntCounter.addManual();
        }
    }

    /** Cliente desconectándose del servidor: guarda el contador. */
    public static void onLogout() {
        HuntCounter.saveIfDirty();
    }

    /** Cierre del juego: guarda el contador. */
    public static void onShutdown() {
        HuntCounter.saveIfDirty();
    }
}
