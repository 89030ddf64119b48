package com.baidu.mobads;

import android.content.Context;
import android.widget.TextView;

import stubs.Placeholder;

/**
 * Stand-in for the Baidu ad SDK's banner: a placeholder that answers its listener, with an ad for
 * an app id and a failure otherwise.
 */
public class AdView extends TextView {
	private AdViewListener listener;

	public AdView(Context context, final String appId) {
		super(context);
		Placeholder.label(this, "Baidu");
		final AdView ad = this;
		Placeholder.answer(new Runnable() {
			public void run() {
				if (listener != null && Placeholder.known(appId)) {
					listener.onAdReady(ad);
				} else if (listener != null) {
					listener.onAdFailed("no app id");
				}
			}
		});
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}
}
