/*
 * Result record for a finished scenario: the scenario, its score, the found artifact subtypes and
 * a message, all fixed at construction, plus an image that setImage can replace later.
 */
package de.elvevio.android.secretgalaxy.model;

public class ScenarioScore {
    private final int score;
    private final Scenario scenario;
    private final String[] foundArtifactSubtypes;
    private final String message;
    /**
     * The only non-final field, so code holding a score can swap the image after construction.
     */
    private String image;

    public ScenarioScore(Scenario scenario, int score, String[] foundArtifactSubtypes, String message, String image) {
        this.scenario = scenario;
        this.score = score;
        this.foundArtifactSubtypes = foundArtifactSubtypes;
        this.message = message;
        this.image = image;
    }

    public Scenario getScenario() {
        return scenario;
    }

    public int getScore() {
        return score;
    }

    public String[] getFoundArtifactSubtypes() {
        return foundArtifactSubtypes;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
