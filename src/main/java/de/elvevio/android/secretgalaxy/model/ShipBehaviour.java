/*
 * Runs an AI ship's timed actions. A caller feeds act the frame delta; once enough time has built
 * up, doAction hands every configured Action to TheGame.doAction, logs each one and counts one
 * round as done. After actionsTodo rounds act does nothing more, and if removeAfterCompletion is
 * set the behaviour marks itself obsolete. The destination sector, rotation speed and the fight
 * and robbery flags are only stored here.
 */
package de.elvevio.android.secretgalaxy.model;

import android.util.Log;

import de.elvevio.android.secretgalaxy.TheGame;

import java.util.Collection;
import java.util.Collections;

/**
 * for NPC to define its behaviour
 */
public class ShipBehaviour {

    private String destinationSectorId;
    private float rotationSpeed = 0;
    private float actionInterval;
    private int actionsDone;
    private int actionsTodo;
    /**
     * Defaults to an immutable empty set, so a round with no actions configured still counts
     * toward actionsDone.
     */
    private Collection<Action> actions = Collections.emptySet();
    private float elapsed = 0;
    private boolean obsolete;
    private boolean removeAfterCompletion;
    private boolean fightsEnemies;
    private boolean fightsPlayer;
    private boolean robAsteroid;
    private boolean returnToSpawningPoint;

    /** while actions are left to do, adds delta to the elapsed time and acts once it reaches actionInterval */
    public void act(Ship ship, TheGame game, float delta) {
        // With the default actionsTodo of 0 this returns at once, so nothing happens until a count
        // is set.
        if (actionsTodo <= actionsDone)
            return;
        elapsed += delta;

        if (elapsed < actionInterval)
            return;

        // Resets to 0 rather than subtracting the interval, so overshoot is dropped: with an
        // interval of 2 and deltas of 0.75, the third call reaches 2.25, acts, and the spare 0.25
        // is lost.
        elapsed = 0;
        doAction(ship, game);
    }

    private void doAction(Ship ship, TheGame game) {
        for (Action action : actions) {
            Log.i(getClass().getSimpleName(), "ship "+ship+" does action " + action);
            game.doAction(action);
        }
        // One round covers all actions in the collection, so actionsDone counts rounds, not single
        // actions.
        actionsDone++;
        // Checked only after a round, so obsolete is set on the call that finishes the last round.
        if (removeAfterCompletion && actionsDone>=actionsTodo) {
            obsolete = true;
        }
    }


    public float getRotationSpeed() {
        return rotationSpeed;
    }

    public void setRotationSpeed(float rotationSpeed) {
        this.rotationSpeed = rotationSpeed;
    }

    public float getElapsed() {
        return elapsed;
    }

    public void setElapsed(float elapsed) {
        this.elapsed = elapsed;
    }

    public float getActionInterval() {
        return actionInterval;
    }

    public void setActionInterval(float actionInterval) {
        this.actionInterval = actionInterval;
    }

    public int getActionsDone() {
        return actionsDone;
    }

    public void setActionsDone(int actionsDone) {
        this.actionsDone = actionsDone;
    }

    public int getActionsTodo() {
        return actionsTodo;
    }

    public void setActionsTodo(int actionsTodo) {
        this.actionsTodo = actionsTodo;
    }

    public Collection<Action> getActions() {
        return actions;
    }

    public void setActions(Collection<Action> actions) {
        this.actions = actions;
    }

    public boolean isObsolete() {
        return obsolete;
    }

    public void setObsolete(boolean obsolete) {
        this.obsolete = obsolete;
    }

    public boolean isRemoveAfterCompletion() {
        return removeAfterCompletion;
    }

    public void setRemoveAfterCompletion(boolean removeAfterCompletion) {
        this.removeAfterCompletion = removeAfterCompletion;
    }

    public boolean isFightsEnemies() {
        return fightsEnemies;
    }

    public void setFightsEnemies(boolean fightsEnemies) {
        this.fightsEnemies = fightsEnemies;
    }

    public boolean isFightsPlayer() {
        return fightsPlayer;
    }

    public void setFightsPlayer(boolean fightsPlayer) {
        this.fightsPlayer = fightsPlayer;
    }

    public boolean isRobAsteroid() {
        return robAsteroid;
    }

    public void setRobAsteroid(boolean robAsteroid) {
        this.robAsteroid = robAsteroid;
    }

    public boolean isReturnToSpawningPoint() {
        return returnToSpawningPoint;
    }

    public void setReturnToSpawningPoint(boolean returnToSpawningPoint) {
        this.returnToSpawningPoint = returnToSpawningPoint;
    }

    public String getDestinationSectorId() {
        return destinationSectorId;
    }

    public void setDestinationSectorId(String destinationSectorId) {
        this.destinationSectorId = destinationSectorId;
    }
}
