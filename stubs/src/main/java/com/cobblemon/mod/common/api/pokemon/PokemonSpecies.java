package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

/** Stand-in for Cobblemon's species registry. */
public final class PokemonSpecies {
    private static final Map<class_2960, Species> SPECIES = new HashMap<>();

    private PokemonSpecies() {}

    /**
     * Only registered species exist; Cobblemon loads species from data.
     */
    public static void register(Species species) {
        SPECIES.put(species.getResourceIdentifier(), species);
    }

    /** The species, or null when unknown. */
    public static Species getByIdentifier(class_2960 id) {
        return SPECIES.get(id);
    }
}
