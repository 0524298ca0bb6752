/*
 * Score settings for a scenario: a Type value (credits, special, passengers, damage, score or
 * time), a base factor, optional factors for high, extreme and combined difficulty, and a
 * failure-score flag. Each difficulty getter falls back to the base factor when its own value is
 * zero.
 */
package de.elvevio.android.secretgalaxy.model;

public class ScoreCalculation {
    private float factor;
    private Type type;
    private float factorDifficultyHigh;
    private float factorDifficultyExtreme;
    private float factorDifficultyHighAndExtreme;
    private boolean failureScore;

    public float getFactor() {
        return factor;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public float getFactorDifficultyHigh() {
        // Zero means unset: with factor 1.5 and factorDifficultyHigh 0 this returns 1.5, and with
        // 2.0 set it returns 2.0; an explicit zero therefore also falls back.
        return factorDifficultyHigh != 0 ? factorDifficultyHigh : factor;
    }

    public void setFactorDifficultyHigh(float factorDifficultyHigh) {
        this.factorDifficultyHigh = factorDifficultyHigh;
    }

    public float getFactorDifficultyExtreme() {
        return factorDifficultyExtreme != 0 ? factorDifficultyExtreme : factor;
    }

    public void setFactorDifficultyExtreme(float factorDifficultyExtreme) {
        this.factorDifficultyExtreme = factorDifficultyExtreme;
    }

    public float getFactorDifficultyHighAndExtreme() {
        return factorDifficultyHighAndExtreme != 0 ? factorDifficultyHighAndExtreme : factor;
    }

    public void setFactorDifficultyHighAndExtreme(float factorDifficultyHighAndExtreme) {
        this.factorDifficultyHighAndExtreme = factorDifficultyHighAndExtreme;
    }

    public boolean isFailureScore() {
        return failureScore;
    }

    public void setFailureScore(boolean failureScore) {
        this.failureScore = failureScore;
    }

    public enum Type {
        credits,
        special,
        passengers,
        damage,
        score,
        time,
    }
}
