package de.elvevio.android.secretgalaxy.model;

import de.elvevio.android.secretgalaxy.AdvantageManager;

import java.util.Collection;

/**
 * Bundles a scenario with the advantages chosen for it.
 */
public class ScenarioStartInfo {
    private final Scenario scenario;
    private final Collection<AdvantageManager.Advantage> advantages;
    private final Collection<AdvantageManager.Advantage> investedAdvantages;

    /**
     * The active list is exposed as getAdvantages and the inactive list as getInvestedAdvantages.
     */
    public ScenarioStartInfo(Scenario scenario, Collection<AdvantageManager.Advantage> activeAdvantages, Collection<AdvantageManager.Advantage> inactiveAdvantages) {
        this.scenario = scenario;
        this.advantages = activeAdvantages;
        this.investedAdvantages = inactiveAdvantages;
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
