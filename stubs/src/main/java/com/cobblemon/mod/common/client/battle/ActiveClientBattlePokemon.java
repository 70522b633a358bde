package com.cobblemon.mod.common.client.battle;

/** Stand-in for Cobblemon's active battle slot: the Pokémon in it, or null once it is empty. */
public class ActiveClientBattlePokemon {
    private final ClientBattlePokemon battlePokemon;

    public ActiveClientBattlePokemon(ClientBattlePokemon battlePokemon) {
        this.battlePokemon = battlePokemon;
    }

    public ClientBattlePokemon getBattlePokemon() {
        return battlePokemon;
    }
}
