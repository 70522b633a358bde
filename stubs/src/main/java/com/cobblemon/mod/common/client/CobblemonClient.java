package com.cobblemon.mod.common.client;

import com.cobblemon.mod.common.client.battle.ClientBattle;

/** Stand-in for Cobblemon's client: the battle the player is in, set by the game. */
public final class CobblemonClient {
    public static final CobblemonClient INSTANCE = new CobblemonClient();

    private ClientBattle battle;

    private CobblemonClient() {}

    /** The current battle, or null outside one. */
    public ClientBattle getBattle() {
        return battle;
    }

    public void setBattle(ClientBattle battle) {
        this.battle = battle;
    }
}
