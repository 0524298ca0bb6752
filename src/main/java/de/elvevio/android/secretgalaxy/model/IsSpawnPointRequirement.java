/*
 * Requirement that is met when the player's ship stands exactly on the scenario spawn point whose
 * id equals spawnPointId.
 */
package de.elvevio.android.secretgalaxy.model;

import android.text.TextUtils;

import de.elvevio.android.secretgalaxy.ShipManager;

import java.util.Arrays;
import java.util.Optional;

public class IsSpawnPointRequirement extends Requirement {
    private String spawnPointId;

    @Override
    public boolean isMet(GameData data, ShipManager manager) {
        HexagonCoord currentLocation = data.getPlayerShip().getLocation();
        final Optional<SpawnPoint> spawnPoint = getSpawnPoint(data);
        // False when no spawn point has this id; otherwise both x and y must equal the ship's
        // location.
        return spawnPoint.isPresent() && spawnPoint.get().getX() == currentLocation.getX() && spawnPoint.get().getY() == currentLocation.getY();
    }

    private Optional<SpawnPoint> getSpawnPoint(final GameData data) {
        // The first spawn point with an equal id is used. TextUtils.equals treats two nulls as
        // equal.
        return Arrays.stream(data.getScenario().getSpawnPoints()).filter(sp -> TextUtils.equals(spawnPointId, sp.getId())).findFirst();
    }

    public String getSpawnPointId() {
        return spawnPointId;
    }

    public void setSpawnPointId(String spawnPointId) {
        this.spawnPointId = spawnPointId;
    }

    @Override
    public String toString() {
        return "IsSpawnPointRequirement{" +
                "spawnPointId='" + spawnPointId + '\'' +
                '}';
    }
}
