/*
 * Reports onLoadAdOk or onLoadAdError through Placeholder.answer, depending on whether
 * Placeholder.known accepts the key.
 */
package cn.guomob.android;

import android.content.Context;

import stubs.Placeholder;

/**
 * Stand-in for the Guomob SDK's interstitial: loads for an app key and shows a placeholder
 * dialog.
 */
public class GuomobInScreenAd {
	private Context context;
	private String key;
	private OnInScreenAdListener listener;

	public GuomobInScreenAd(Context context, String key, boolean close) {
		this.context = context;
		this.key = key;
	}

	public void LoadInScreenAd(boolean show) {
		Placeholder.answer(new Runnable() {
			public void run() {
				if (listener != null && Placeholder.known(key)) {
					listener.onLoadAdOk();
				} else if (listener != null) {
					listener.onLoadAdError("no app key");
				}
			}
		});
	}

	public void setOnInScreenAdListener(OnInScreenAdListener listener) {
		this.listener = listener;
	}

	public void ShowInScreenAd() {
		Placeholder.dialog(context, "Guomob");
	}
}
