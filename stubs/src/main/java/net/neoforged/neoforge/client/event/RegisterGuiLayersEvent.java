package net.neoforged.neoforge.client.event;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's GUI layer registration; the tick counter is the frame's partial tick. */
public class RegisterGuiLayersEvent extends Event {
    private final List<Layer> layers;

    public RegisterGuiLayersEvent(List<Layer> layers) {
        this.layers = layers;
    }

    /** Drawn after every layer before it. */
    public void registerAboveAll(class_2960 id, Layer layer) {
        // The id is ignored; NeoForge rejects an id registered twice.
        layers.add(layer);
    }

    public interface Layer {
        void render(class_332 graphics, float deltaTracker);
    }
}
