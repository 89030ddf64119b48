package cn.aduu.android;

import android.content.Context;

import stubs.Placeholder;

/**
 * Stand-in for the Aduu SDK's interstitial: ready once loaded for an initialised app id; shown as
 * a placeholder dialog.
 */
public class InterstitialAd {
	private Context context;
	private AdListener listener;
	private boolean ready = false;

	public InterstitialAd(Context context, InterstitialSize size) {
		this.context = context;
	}

	public void loadInterstitialAd() {
		Placeholder.answer(new Runnable() {
			public void run() {
				ready = Placeholder.known(AdManager.appId);
				if (listener != null && ready) {
					listener.onReceiveSuccess();
				} else if (listener != null) {
					listener.onReceiveFail(-1);
				}
			}
		});
	}

	public void setInterstitialAdListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean isInterstitialAdReady() {
		return ready;
	}

	public void showInterstitialAd() {
		Placeholder.dialog(context, "Aduu");
		ready = false;
	}
}
