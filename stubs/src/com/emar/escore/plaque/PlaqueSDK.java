/*
 * getPlaque swaps the container's children for one 600 by 500 placeholder.
 */
package com.emar.escore.plaque;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.emar.escore.sdk.widget.UpdateScordNotifier;

import stubs.Placeholder;

/**
 * Stand-in for the Yijifen interstitial ("plaque"): a placeholder drawn into the given container.
 */
public class PlaqueSDK {
	private Context context;

	public static PlaqueSDK getInstance(Context context, UpdateScordNotifier notifier) {
		PlaqueSDK sdk = new PlaqueSDK();
		sdk.context = context;
		return sdk;
	}

	public void getPlaque(LinearLayout container, int style) {
		container.removeAllViews();
		container.addView(Placeholder.label(new TextView(context), "Yijifen"),
				new LinearLayout.LayoutParams(600, 500));
	}
}
