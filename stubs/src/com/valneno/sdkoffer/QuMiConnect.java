package com.valneno.sdkoffer;

import android.content.Context;

import stubs.Placeholder;

/**
 * Stand-in for the Qumi SDK's connection for banners and pop-up ads: a pop-up is shown as a
 * placeholder dialog once it has been loaded.
 */
public class QuMiConnect {
	private static QuMiConnect instance;
	private boolean popAdLoaded = false;

	public static void ConnectQuMi(Context context, String key, String secret) {
		instance = new QuMiConnect();
	}

	public static QuMiConnect getQumiConnectInstance(Context context) {
		return instance;
	}

	public void initPopAd(Context context) {
		popAdLoaded = true;
	}

	public void showPopUpAd(Context context) {
		if (popAdLoaded) {
			Placeholder.dialog(context, "QuMi");
		}
	}
}
