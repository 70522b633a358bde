package com.cobblemon.mod.common.client.battle;

import java.util.List;

/** Stand-in for Cobblemon's battle actor: its active slots. */
public class ClientBattleActor {
    private final List<ActiveClientBattlePokemon> activePokemon;

    public ClientBattleActor(List<ActiveClientBattlePokemon> activePokemon) {
        this.activePokemon = activePokemon;
    }

    public List<ActiveClientBattlePokemon> getActivePokemon() {
        return activePokemon;
    }
}
