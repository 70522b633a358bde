package net.neoforged.neoforge.event;

import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's game exit event. */
public class GameShuttingDownEvent extends Event {}
