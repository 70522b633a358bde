package com.cobblemon.mod.common.client.battle;

import java.util.UUID;

/** Stand-in for Cobblemon's client battle: its id, whether the player only watches, and the wild side. */
public class ClientBattle {
    private final UUID battleId;
    private final boolean spectating;
    private final ClientBattleActor wildActor;

    /** A battle with no wild actor is one against a trainer or a player. */
    public ClientBattle(UUID battleId, boolean spectating, ClientBattleActor wildActor) {
        this.battleId = battleId;
        this.spectating = spectating;
        this.wildActor = wildActor;
    }

    public UUID getBattleId() {
        return battleId;
    }

    public boolean getSpectating() {
        return spectating;
    }

    public ClientBattleActor getWildActor() {
        return wildActor;
    }
}
