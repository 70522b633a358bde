package com.cobblemon.mod.common.client.battle;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.pokemon.Species;

/** Stand-in for Cobblemon's Pokémon as a battle shows it. */
public class ClientBattlePokemon {
    private final Species species;
    private final PokemonProperties properties;
    private final int level;

    public ClientBattlePokemon(Species species, PokemonProperties properties, int level) {
        this.species = species;
        this.properties = properties;
        this.level = level;
    }

    public Species getSpecies() {
        return species;
    }

    public PokemonProperties getProperties() {
        return properties;
    }

    public int getLevel() {
        return level;
    }
}
