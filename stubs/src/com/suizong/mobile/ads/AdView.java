package com.suizong.mobile.ads;

import android.app.Activity;
import android.widget.TextView;

import stubs.Placeholder;

/**
 * Stand-in for the Suizong SDK's banner: a placeholder that answers its listener, with an ad for
 * an app key and an error otherwise.
 */
public class AdView extends TextView implements Ad {
	private String key;
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String key) {
		super(activity);
		this.key = key;
		Placeholder.label(this, "Yunyun");
	}

	public void loadAd(AdRequest request) {
		final AdView ad = this;
		Placeholder.answer(new Runnable() {
			public void run() {
				if (listener != null && Placeholder.known(key)) {
					listener.onReceiveAd(ad, System.currentTimeMillis());
				} else if (listener != null) {
					listener.onFailedToReceiveAd(ad, new AdError(1, "Invalid ad unit id."));
				}
			}
		});
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void destroy() {
		listener = null;
	}
}
