/*
 * Registers itself under ration type 21 only when the Baidu AdView class can be loaded. On handle
 * it adds a new AdView, keyed by ration.key, to the banner. The banner then waits for the
 * listener: onAdReady reports an impression and schedules the next cycle, and onAdFailed starts
 * the priority rollover.
 */
package com.miretec.admanager.banner.adapters;

import android.app.Activity;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.Banner;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;

/**
 * Banner adapter of the Baidu SDK; rotation continues through the listener callbacks.
 */
public class AdBaiduAdapter extends BannerAdapter implements AdViewListener {

	private AdView ad;

	private static int networkType() {
		return 21;
	}

	public static void load(AdRegistry registry) {
		try {
			// Class.forName throws when the SDK is not on the classpath, in which case the adapter
			// stays unregistered.
			if (Class.forName("com.baidu.mobads.AdView") != null) {
				registry.registerClass(networkType(), AdBaiduAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	public AdBaiduAdapter() {
		super();
	}

	@Override
	public void initAdapter(Banner adViewLayout, Ration ration) {
	}

	@Override
	public void handle() {
		DebugLog.d("Into Baidu");
		// If the banner or its activity is gone, the rotation ends here, because nothing schedules
		// another step.
		Banner adViewLayout = bannerReference.get();
		if (adViewLayout == null) {
			return;
		}

		Activity mActivity = adViewLayout.activityReference.get();
		if (mActivity != null) {
			ad = new AdView(mActivity, ration.key);
			ad.setListener(this);
			adViewLayout.AddSubView(ad);
		}
	}

	@Override
	public void onAdFailed(String reason) {
		DebugLog.e("Baidu receive ad failed: " + reason);
		// The listener is detached before moving on, so this adapter does no further work for this
		// AdView.
		ad.setListener(null);
		ad = null;
		Banner adViewLayout = bannerReference.get();
		if (adViewLayout == null) {
			return;
		}
		adViewLayout.adManager.resetRollover_pri();
		adViewLayout.rotateThreadedPri();
	}

	@Override
	public void onAdReady(AdView adView) {
		DebugLog.d("Baidu success");
		ad.setListener(null);
		ad = null;
		Banner adViewLayout = bannerReference.get();
		if (adViewLayout == null) {
			return;
		}
		adViewLayout.reportImpression();
		adViewLayout.adManager.resetBannerRollover();
		adViewLayout.rotateThreadedDelayed();
	}
}
