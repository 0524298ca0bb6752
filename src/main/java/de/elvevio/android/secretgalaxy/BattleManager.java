/*
 * Resolves one exchange of fire between two ships per fight() call. Each side's strength is the
 * sum of its weapons' damage levels times three, read from integer resources and cached by
 * subtype; the player's ship uses its equipped items, other ships a fixed weapon per subtype.
 * Random damage between half and all of the opposing strength is applied, events are posted on the
 * EventBus, and a ship at zero hitpoints is rewarded, removed or ends the scenario. A set of ship
 * pairs records ongoing fights, queried and cleared by the public helpers.
 */
package de.elvevio.android.secretgalaxy;

import android.content.res.Resources;
import android.util.Log;
import android.util.Pair;

import de.elvevio.android.secretgalaxy.events.GameEvent;
import de.elvevio.android.secretgalaxy.model.Action;
import de.elvevio.android.secretgalaxy.model.DisplayedEvent;
import de.elvevio.android.secretgalaxy.model.InventoryEntry;
import de.elvevio.android.secretgalaxy.model.Item;
import de.elvevio.android.secretgalaxy.model.Ship;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

public class BattleManager {

    private final Resources resources;
    private final Random rnd = new Random();
    /**
     * Pairs are stored in the order first added; Pair equality compares both members with equals,
     * so lookups depend on Ship's equals and hashCode.
     */
    private final Set<Pair<Ship,Ship>> ongoingFights = new HashSet<>();
    /**
     * Caches resource ids per weapon subtype, including 0 for names not found, so each name is
     * resolved only once.
     */
    private final Map<String, Integer> resCache = new HashMap<>();
    private final ShipManager shipManager;

    public BattleManager(Resources resources, ShipManager shipManager) {
        this.resources = resources;
        this.shipManager = shipManager;
    }

    public boolean fight(Ship player, Ship enemy, TheGame game) {

        // Both orders are checked so a fight between a and b is recorded once, whichever side
        // starts it.
        if (!ongoingFight(player, enemy))
            ongoingFights.add(new Pair<>(player, enemy));

        int enemyStrength = calcStrength(enemy);

        // Only the game's own player ship uses equipped weapons; any other ship passed as player
        // uses the fixed table.
        int playerStrength = player == game.getPlayerShip() ? calcPlayerShipStrength() : calcStrength(player);
        // Damage to each side comes from the other side's strength: player strength 9 deals 4 to 9
        // to the enemy.
        int enemyDamage = calcRandomDamage(playerStrength);
        int playerDamage = calcRandomDamage(enemyStrength);


        // Attack events are posted for both ships even when the rolled damage is 0.
        EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.ATTACK, shipManager.getAttackType(player)));
        EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.ATTACK, shipManager.getAttackType(enemy)));

        if (playerDamage > 0) {
            EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.DAMAGE_TAKEN, playerDamage, player.getLocation()));
        }

        if (enemyDamage > 0) {
            EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.DAMAGE_CAUSED, enemyDamage, enemy.getLocation()));
        }

        if (game.getPlayerShip() == player) {
            // The game reduces the player ship's condition and its returned value becomes the
            // hitpoints, keeping them in step.
            player.setHitpoints(game.decreasePlayerShipConditionWithMinimum(playerDamage, 0, ""));
        } else {
            // A non-player ship in the player role has its hitpoints clamped at 0.
            player.setHitpoints(reduceHitpoints(player.getHitpoints(), playerDamage));
        }
        enemy.setHitpoints(reduceHitpoints(enemy.getHitpoints(), enemyDamage));

        Log.i(getClass().getSimpleName(), "Fight! " + player.getId() + " vs " + enemy.getId() + ": damage " + enemyDamage + "/" + playerDamage);

        // Hitpoints were updated above, so this and the player check below can both fire in the
        // same round.
        if (enemy.getHitpoints() <= 0) {
            Log.d(getClass().getSimpleName(), "enemy ship destroyed! " + enemy.getId());
            // gain credits, if defeated
            if (enemy.getBounty() > 0) {
                Log.i(getClass().getSimpleName(), "bounty for destroying enemy ship: " + enemy.getBounty());
                game.getPlayer().addCredits(enemy.getBounty());
                EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.UPDATE_CREDITS, game.getPlayer()));
                EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SOUND_CASH, enemy.getBounty()));
                EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.UPDATE_SCORE, game));
            }
            // sometimes drop something, if destroyed
            if (enemy.getDropPropability() > 0 && enemy.getDrops() != null && rnd.nextInt(100) < enemy.getDropPropability()) {
                // Reached with the drop chance as a percentage: nextInt(100) gives 0 to 99, so a
                // value of 30 passes 30 of 100 outcomes and 100 always passes.
                Log.i(getClass().getSimpleName(), "destroyed ship drops " + enemy.getDrops());
                game.doAction(Action.newAddAction(enemy.getDrops().getType(), enemy.getDrops().getSubtype(), 1));
            }
            // enemy ship destroyed, remove it
            ongoingFights.removeIf(fight -> fight.first.equals(enemy) || fight.second.equals(enemy));
            // Fights involving the enemy are dropped before the ship is removed, so no stale pair
            // remains.
            game.destroyShip(enemy);
            game.doAction(Action.newScoreAction(enemy.getDestroyScore()));
            game.doAction(Action.newEpAction(enemy.getDestroyEp()));
            // display destruction of ship as event
            DisplayedEvent ev = new DisplayedEvent("enemy_destroyed", "ship_"+enemy.getSubtype(), resources.getString(R.string.enemy_ship_destroyed), enemy.getDestroyScore() > 0 ? enemy.getDestroyScore() : enemy.getDestroyEp());
            game.getGameData().addOrUpdateDisplayedEvent(ev);
            EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.UPDATE_DISPLAYED_EVENTS));
        }

        if (player.getHitpoints() <= 0) {
            if (player == game.getPlayerShip()) {
                Log.d(getClass().getSimpleName(), "player ship destroyed!");
                // The player ship is not removed here; both events carry the final score, the
                // second with the scenario's localized "destroyed" failure text.
                EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SHIP_DESTROYED, game.calcCurrentScore(true)));
                EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SCENARIO_FAILED, game.calcCurrentScore(true), LocalizationUtil.getLocalized(game.getScenario().getLocalizedFailures().get("destroyed"))));
            } else {
                ongoingFights.removeIf(fight -> fight.first.equals(player) || fight.second.equals(player));
                game.destroyShip(player);
            }
        }

        // return true, if this results in destruction of player or enemy
        return enemy.getHitpoints() == 0 || player.getHitpoints() == 0;

    }

    /**
     * Checks both orders because fight() stores only one.
     */
    private boolean ongoingFight(Ship player, Ship enemy) {
        return ongoingFights.contains(new Pair<>(player, enemy)) || ongoingFights.contains(new Pair<>(enemy, player));
    }

    /**
     * Unlisted subtypes get no weapons, so their strength is 0 and calcRandomDamage(0) always
     * returns 0.
     */
    private Collection<InventoryEntry> getShipWeapons(Ship enemy) {
        List<InventoryEntry> weapons = new ArrayList<>();
        switch (enemy.getSubtype()) {
            case "hyperstorm":
                weapons.add(new InventoryEntry(new Item("id", "equipment", "hyperstorm_blast")));
                break;
            case "springgun":
                weapons.add(new InventoryEntry(new Item("id", "equipment", "miniblast1")));
                break;
            case "rubbishp":
                weapons.add(new InventoryEntry(new Item("id", "equipment", "miniblast1")));
                break;
            case "magpie1":
                weapons.add(new InventoryEntry(new Item("id", "equipment", "miniblast1")));
                break;
            case "krorp_harvester":
                weapons.add(new InventoryEntry(new Item("id", "equipment", "krorpdetonator")));
                break;
            case "krorp_predator":
                weapons.add(new InventoryEntry(new Item("id", "equipment", "krorpcannon")));
                break;
        }
        return weapons;
    }

    public int calcMinDamage(int strength) {
        // Integer division: strength 5 gives a minimum of 2.
        return strength / 2;
    }

    public int calcMaxDamage(int strength) {
        return strength;
    }

    public int calcRandomDamage(int min, int max) {
        // Inclusive range; nextInt needs a positive bound, so max must not be below min. Min 2 and
        // max 5 give 2 + nextInt(4), i.e. 2 to 5.
        return min + rnd.nextInt(max + 1 - min);
    }

    public int calcRandomDamage(int max) {
        return calcRandomDamage(calcMinDamage(max), calcMaxDamage(max));
    }

    private int weaponStrength(InventoryEntry weapon) {
        // Level 2 gives strength 6.
        return getDamageLevel(weapon.getItem().getSubtype()) * 3;
    }

    public int getDamageLevel(String subtype) {
        Integer resId = resCache.get(subtype);
        if (resId == null) {
            resId = resources.getIdentifier("weapon_damage_"+ subtype, "integer", "de.elvevio.android.secretgalaxy");
            resCache.put(subtype, resId);
        }
        // getIdentifier returns 0 when no "weapon_damage_" integer exists, so such items count as
        // damage level 0.
        if (resId == 0)
            return 0;
        return resources.getInteger(resId);
    }

    public Collection<InventoryEntry> getPlayerWeapons() {
        // Equipment whose damage level gives a strength of 0 or less is left out.
        return shipManager.getPlayerEquipment().stream().filter(weapon -> weaponStrength(weapon) > 0).collect(Collectors.toList());
    }

    public int calcStrength(Ship enemy) {
        return getShipWeapons(enemy).stream().mapToInt(this::weaponStrength).sum();
    }

    public int calcPlayerShipStrength() {
        return getPlayerWeapons().stream().mapToInt(this::weaponStrength).sum();
    }

    public boolean ongoingFight(Ship ship) {
        // True if the ship is on either side of any recorded fight.
        return ongoingFights.stream().anyMatch(fight -> fight.first.equals(ship) || fight.second.equals(ship));
    }

    public void stopFightsWithShipInvolved(Ship ship) {
        ongoingFights.removeIf(fight -> fight.first.equals(ship) || fight.second.equals(ship));
    }

    /**
     * Clamps at 0: 3 hitpoints and 5 damage give 0, not -2.
     */
    private int reduceHitpoints(int hitpoints, int damage) {
        int hp = hitpoints - damage;
        if (hp < 0)
            return 0;
        return hp;
    }
}
