package com.dyd.interstitial;

import android.content.Context;

import stubs.Placeholder;

/**
 * Stand-in for the Daoyoudao interstitial SDK: spot ads are shown as a placeholder dialog once
 * loaded.
 */
public class PopManager {
	private static PopManager instance;
	private boolean loaded = false;

	public static PopManager getInstance(Context context, String key) {
		if (instance == null) {
			instance = new PopManager();
		}
		return instance;
	}

	public static void showDownloadListApp(Context context, boolean show) {
	}

	public static void autoClose(Context context, boolean close) {
	}

	public void loadSpotAds(Context context) {
		loaded = true;
	}

	public void showSpotAds(Context context) {
		if (loaded) {
			Placeholder.dialog(context, "Daoyoudao");
		}
	}
}
