package com.cobblemon.mod.common.api.pokemon;

/** Stand-in for Cobblemon's Pokémon properties: shininess, which may be unset (null). */
public class PokemonProperties {
    private final Boolean shiny;

    public PokemonProperties(Boolean shiny) {
        this.shiny = shiny;
    }

    public Boolean getShiny() {
        return shiny;
    }
}
