/*
 * Wires this client-only mod into NeoForge when it is constructed: key mappings and a HUD layer go
 * on the mod bus, game-bus tick, logout and shutdown events are forwarded to CobbleHuntLog, a
 * config screen is exposed, and CobbleHuntLog.init() runs last.
 */
package io.github.callevan.cobblehuntlog;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.GameShuttingDownEvent;

/**
 * Dist.CLIENT keeps this entry point off dedicated servers, so client classes such as Minecraft
 * can be referenced here.
 */
@Mod(value = CobbleHuntLog.MOD_ID, dist = Dist.CLIENT)
public class CobbleHuntLogNeoForge {

    public CobbleHuntLogNeoForge(IEventBus modBus, ModContainer container) {
        modBus.addListener(RegisterKeyMappingsEvent.class, event -> {
            event.register(CobbleHuntLog.OPEN_MENU);
            event.register(CobbleHuntLog.MANUAL_ENCOUNTER);
        });

        // registerAboveAll draws the HUD over every other layer; the deltaTracker is dropped
        // because HuntHud.render takes only the graphics.
        modBus.addListener(RegisterGuiLayersEvent.class, event ->
                event.registerAboveAll(
                        ResourceLocation.fromNamespaceAndPath(CobbleHuntLog.MOD_ID, "hud"),
                        (graphics, deltaTracker) -> HuntHud.render(graphics)));

        // Post fires once each client tick has finished, and the Minecraft instance is fetched on
        // each call.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event ->
                CobbleHuntLog.onClientTick(Minecraft.getInstance()));
        NeoForge.EVENT_BUS.addListener(ClientPlayerNetworkEvent.LoggingOut.class, event -> CobbleHuntLog.onLogout());
        NeoForge.EVENT_BUS.addListener(GameShuttingDownEvent.class, event -> CobbleHuntLog.onShutdown());

        // The factory hands the calling screen to HuntConfigScreen as its parent.
        container.registerExtensionPoint(IConfigScreenFactory.class,
                (mod, parent) -> new HuntConfigScreen(parent));

        CobbleHuntLog.init();
    }
}
