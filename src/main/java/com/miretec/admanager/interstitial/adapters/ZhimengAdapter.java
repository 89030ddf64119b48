/*
 * Adapts an interstitial ad network to the ad manager under network type 203. The static load
 * registers the adapter only when the network's Manager class is on the classpath. initAdapter
 * gets a Manager from the application context and sets it to close itself and clear its
 * notifications. show then displays the ad and logs an analytics event. load and destroy do
 * nothing.
 */
package com.miretec.admanager.interstitial.adapters;

import android.app.Activity;

import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.InterstitialAd;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;
import com.umeng.analytics.MobclickAgent;
import com.zat.c.Manager;

public class ZhimengAdapter extends InterstitialAdAdapter {

	private Manager ad;

	private static int networkType() {
		return 203;
	}

	public static void load(AdRegistry adRegistry) {
		try {
			// If the library is missing, forName throws ClassNotFoundException, which is
			// swallowed, so the type is simply never registered.
			Class<?> c = Class.forName("com.zat.c.Manager");
			if (c != null)
				adRegistry.registerInterstitialClass(networkType(),
						ZhimengAdapter.class);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public void initAdapter(InterstitialAd interstitialAd, Ration ration) {
		Activity activity = interstitialAd.activityReference.get();
		if (activity != null) {
			DebugLog.d("Init Zhimeng InterstitialAd");
			// Takes the application context, so the Manager does not hold the activity itself.
			ad = Manager.getInstance(activity.getApplicationContext());
			ad.autoClose(true);
			ad.setAutoCleanNotifi(true);
		}
	}

	@Override
	public void load() {
	}

	@Override
	public boolean show() {
		// Starts true, so show also returns true when the InterstitialAd or its activity is
		// already gone and nothing was shown. It returns false only when initAdapter never set the
		// Manager.
		boolean showResult = true;
		InterstitialAd interstitialAd = interstitialAdReference.get();
		if (interstitialAd != null) {
			Activity activity = interstitialAd.activityReference.get();
			if (activity != null) {
				if (ad == null) {
					showResult = false;
				} else {
					DebugLog.d("Show Zhimeng InterstitialAd");
					ad.show();
					MobclickAgent.onEvent(activity, "zm");
				}
			}
		}
		return showResult;
	}

	@Override
	public void destroy() {
	}
}
