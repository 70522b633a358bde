package io.github.callevan.cobblehuntlog;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.ClientBattleActor;
import com.cobblemon.mod.common.client.battle.ClientBattlePokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_310;

/**
 * Lee el cliente de Cobblemon para detectar cuándo estás en un combate contra un Pokémon
 * salvaje y quién es. Cada tick miramos {@code CobblemonClient.getBattle()} y reconocemos
 * una batalla nueva por su battleId.
 *
 *  - Una batalla cuenta si tiene un actor salvaje, no estás espectando, y el actor salvaje
 *    tiene un Pokémon en juego. Los combates contra entrenadores NPC se ignoran.
 *  - Se registra el primer Pokémon activo del lado salvaje.
 */
public final class BattleWatcher {

    /** Etiquetas de especie que se consideran "especiales". */
    private static final Set<String> SPECIAL_LABELS = Set.of("legendary", "mythical", "ultra_beast");

    /** Snapshot del combate salvaje que se está jugando. */
    public record WildBattle(
            UUID battleId,
            ClientBattle battle,
            String speciesId,        // cobblemon:pikachu
            String speciesName,      // nombre traducido mostrado
            int level,
            boolean shiny,
            Set<String> labels,
            long startMillis
    ) {
        /** Legendario, mítico o ultraente, o shiny. */
        public boolean isSpecial() {
            // A shiny Pokémon counts as special whatever its labels; otherwise any one of
            // legendary, mythical or ultra_beast is enough.
            return shiny || labels.stream().anyMatch(SPECIAL_LABELS::contains);
        }
    }

    public interface Listener {
        default void onWildBattleStart(WildBattle battle) {}

        default void onWildBattleEnd(WildBattle battle) {}
    }

    private static final List<Listener> LISTENERS = new ArrayList<>();
    private static UUID lastBattleId;
    private static WildBattle current;
    private static WildBattle last;

    private BattleWatcher() {}

    public static void register(Listener listener) {
        LISTENERS.add(listener);
    }

    /** Combate salvaje actual, o {@code null} si no se está en uno. */
    public static WildBattle current() {
        return current;
    }

    /** Último combate salvaje al que se entró en esta sesión del juego. */
    public static WildBattle last() {
        return last;
    }

    /** Llamado desde el tick del cliente. */
    static void tick(class_310 mc) {
        // Without a loaded world there is no battle, even if Cobblemon still has one cached.
        ClientBattle battle = mc.field_1687 == null ? null : CobblemonClient.INSTANCE.getBattle();
        UUID battleId = battle == null ? null : battle.getBattleId();
        // The same battle keeps returning here every tick, so this early exit means start and end
        // fire once per battle. A null id never matches, so leaving a battle falls through.
        if (battleId != null && battleId.equals(lastBattleId)) {
            return;
        }
        // Recorded before classifying, so a battle that turns out not to be wild (NPC trainer,
        // spectating) is not re-read on every tick.
        lastBattleId = battleId;

        // The old battle is closed before a new one opens, so a direct switch from one battle to
        // another still delivers End then Start, in that order.
        if (current != null) {
            // Cleared before notifying, so a listener calling current() during the End event
            // already sees null.
            WildBattle ended = current;
            current = null;
            LISTENERS.forEach(l -> l.onWildBattleEnd(ended));
        }

        if (battle != null && !battle.getSpectating()) {
            current = readWildBattle(battle);
            if (current != null) {
                // last survives the end of the battle; it is only replaced when a new wild battle
                // starts.
                last = current;
                WildBattle started = current;
                LISTENERS.forEach(l -> l.onWildBattleStart(started));
            }
        }
    }

    private static WildBattle readWildBattle(ClientBattle battle) {
        ClientBattleActor wild = battle.getWildActor();
        if (wild == null) {
            return null; // entrenador NPC, PvP normal…
        }
        // The first active slot that still has a Pokémon wins; if every slot is empty, the battle
        // is not counted as wild.
        for (ActiveClientBattlePokemon active : wild.getActivePokemon()) {
            ClientBattlePokemon pokemon = active.getBattlePokemon();
            if (pokemon == null) {
                continue; // el slot ya se ha vaciado (típicamente tras un KO)
            }
            Species species = pokemon.getSpecies();
            // getShiny() can be null when unset; only an explicit TRUE counts as shiny.
            boolean shiny = Boolean.TRUE.equals(pokemon.getProperties().getShiny());
            return new WildBattle(
                    battle.getBattleId(),
                    battle,
                    species.getResourceIdentifier().toString(),
                    species.getTranslatedName().getString(),
                    pokemon.getLevel(),
                    shiny,
                    Set.copyOf(species.getLabels()),
                    System.currentTimeMillis()
            );
        }
        // A wild actor with nothing in play is ignored. Its id is already stored in lastBattleId,
        // so it is not re-examined later in the same battle.
        return null;
    }
}
