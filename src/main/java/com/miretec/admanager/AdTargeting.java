/*
 * Static switches that other classes read when they need them. Banner reads the update mode only
 * in its constructor, so a change affects only banners created afterwards. The fields are plain
 * statics with no synchronisation.
 */
package com.miretec.admanager;

/**
 * Global switches of the ad manager: the run mode (DebugLog writes only in TEST) and whether each
 * new Banner fetches the ad configuration again (EVERYTIME).
 */
public class AdTargeting {
	public static enum RunMode {
		NORMAL, TEST
	}

	public static enum UpdateMode {
		DEFAULT, EVERYTIME
	}

	private static RunMode runMode = RunMode.NORMAL;
	private static UpdateMode updateMode = UpdateMode.DEFAULT;

	public static RunMode getRunMode() {
		return runMode;
	}

	public static void setRunMode(RunMode mode) {
		runMode = mode;
	}

	public static UpdateMode getUpdateMode() {
		return updateMode;
	}

	public static void setUpdateMode(UpdateMode mode) {
		updateMode = mode;
	}
}
