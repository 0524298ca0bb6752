package de.elvevio.android.secretgalaxy.model;

import java.io.Serializable;

/**
 * Physical data of a point of interest that can be scanned.
 */
public class CelestialObjectData implements Serializable {

	/**
	 * Planet gravity
	 */
	public float gravity;
	/**
	 * Planet weight
	 */
	public int weight;
	/**
	 * Planet diameter
	 */
	public int diameter;

	/**
	 * Planet temperature
	 */
	public int temperature;
}
