package net.neoforged.neoforge.client.event;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's key mapping registration: adds each to the client's keys. */
public class RegisterKeyMappingsEvent extends Event {
    public void register(class_304 key) {
        class_310.method_1551().field_1690.keys.add(key);
    }
}
