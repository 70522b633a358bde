package com.cobblemon.mod.common.pokemon;

import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

/** Stand-in for Cobblemon's species: identifier, shown name and labels. */
public class Species {
    private final class_2960 id;
    private final String name;
    private final Set<String> labels;

    public Species(class_2960 id, String name, Set<String> labels) {
        this.id = id;
        this.name = name;
        this.labels = labels;
    }

    public class_2960 getResourceIdentifier() {
        return id;
    }

    /**
     * Literal text here; Cobblemon returns a translated species name.
     */
    public class_5250 getTranslatedName() {
        return class_2561.method_43470(name);
    }

    public Set<String> getLabels() {
        return labels;
    }
}
