package com.rrgame.sdk;

import android.app.Activity;
import android.content.Context;

import stubs.Placeholder;

/**
 * Stand-in for the RRGame SDK's full-screen ad: ready after a load for an app key, shown as a
 * placeholder dialog.
 */
public class RRGScreen {
	private String key;
	private RRGScreenListener listener;

	public RRGScreen(Context context, String key, boolean test) {
		this.key = key;
	}

	public void setAdListener(RRGScreenListener listener) {
		this.listener = listener;
	}

	public void load() {
		Placeholder.answer(new Runnable() {
			public void run() {
				if (Placeholder.known(key)) {
					listener.onScreenReady();
				} else {
					listener.onScreenFailed(1, "no app key");
				}
			}
		});
	}

	public void show(Activity activity) {
		Placeholder.dialog(activity, "RRGame");
		listener.onScreenPresent();
	}
}
