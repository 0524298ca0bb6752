/*
 * Immutable holder passed along when a scenario starts: the chosen scenario and two collections of
 * advantages, stored as given.
 */
package de.elvevio.android.secretgalaxy.model;

import de.elvevio.android.secretgalaxy.AdvantageManager;

import java.util.Collection;

public class ScenarioStartInfo {
    private final Scenario scenario;
    private final Collection<AdvantageManager.Advantage> advantages;
    private final Collection<AdvantageManager.Advantage> investedAdvantages;

    /**
     * The selected list is exposed as getAdvantages and the invested list as getInvestedAdvantages.
     */
    public ScenarioStartInfo(Scenario scenario, Collection<AdvantageManager.Advantage> advantages, Collection<AdvantageManager.Advantage> investedAdvantages) {
        // The collections are kept by reference, not copied, so later changes the caller makes to
        // them show through the getters.
        this.scenario = scenario;
        this.advantages = advantages;
        this.investedAdvantages = investedAdvantages;
    }

    public Scenario getScenario() {
        return scenario;
    }

    public Collection<AdvantageManager.Advantage> getAdvantages() {
        return advantages;
    }

    public Collection<AdvantageManager.Advantage> getInvestedAdvantages() {
        return investedAdvantages;
    }
}
