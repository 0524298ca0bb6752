/*
 * Pairs a fixed advantage with a changeable selected flag, so one advantage's selection state can
 * be toggled without rebuilding the pair.
 */
package de.elvevio.android.secretgalaxy.model;

import de.elvevio.android.secretgalaxy.AdvantageManager;

public class AdvantageSelection {
	private final AdvantageManager.Advantage advantage;
	/**
	 * Defaults to false when the one-argument constructor is used.
	 */
	private boolean selected;

	public AdvantageSelection(AdvantageManager.Advantage advantage) {
		this.advantage = advantage;
	}

	public AdvantageSelection(AdvantageManager.Advantage advantage, boolean selected) {
		this.advantage = advantage;
		this.selected = selected;
	}

	public AdvantageManager.Advantage getAdvantage() {
		return advantage;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
