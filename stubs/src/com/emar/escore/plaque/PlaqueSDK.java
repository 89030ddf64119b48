package com.emar.escore.plaque;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.emar.escore.sdk.widget.UpdateScordNotifier;

import stubs.Placeholder;

/**
 * Stand-in for the Yijifen interstitial ("plaque"): a placeholder drawn into the given container on the main
 * thread.
 */
public class PlaqueSDK {
	private Context context;

	public static PlaqueSDK getInstance(Context context, UpdateScordNotifier notifier) {
		PlaqueSDK sdk = new PlaqueSDK();
		sdk.context = context;
		return sdk;
	}

	public void getPlaque(final LinearLayout container, int style) {
		Placeholder.answer(new Runnable() {
			public void run() {
				container.removeAllViews();
				container.addView(Placeholder.label(new TextView(context), "Yijifen"),
						new LinearLayout.LayoutParams(600, 500));
			}
		});
	}
}
