/*
 * Fabric client entry point: it registers both key bindings and runs the shared init. It then
 * connects the end-of-tick, HUD render, disconnect and client-stopping events to CobbleHuntLog.
 * The bindings are registered before init and before the tick handler, which reads them.
 */
package io.github.callevan.cobblehuntlog;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class CobbleHuntLogFabric implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        KeyBindingHelper.registerKeyBinding(CobbleHuntLog.OPEN_MENU);
        KeyBindingHelper.registerKeyBinding(CobbleHuntLog.MANUAL_ENCOUNTER);
        CobbleHuntLog.init();
        ClientTickEvents.END_CLIENT_TICK.register(CobbleHuntLog::onClientTick);
        // The tick counter argument is not used, because the HUD draws with only the graphics
        // context.
        HudRenderCallback.EVENT.register((graphics, tickCounter) -> HuntHud.render(graphics));
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> CobbleHuntLog.onLogout());
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> CobbleHuntLog.onShutdown());
    }
}
