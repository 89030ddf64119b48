package com.emar.escore.recommendwall;

import android.content.Context;

import stubs.Placeholder;

/**
 * Stand-in for the Yijifen recommend wall: shown as a placeholder dialog.
 */
public class RecommendSDK {
	private Context context;

	public static RecommendSDK getInstance(Context context) {
		RecommendSDK sdk = new RecommendSDK();
		sdk.context = context;
		return sdk;
	}

	public void showAdlist() {
		Placeholder.dialog(context, "Yijifen wall");
	}
}
