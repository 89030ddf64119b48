package com.miretec.admanager.obj;

/**
 * Settings of the ad configuration that hold for every ration.
 */
public class Extra {
	/**
	 * Seconds between two ads.
	 */
	public int cycleTime = 30;
}
