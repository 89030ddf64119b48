/*
 * Registers a banner adapter for network type 47 when the Guomob SDK class is present. handle
 * creates a GuomobAdView keyed by ration.key, listens to it, and adds it to the Banner. The result
 * arrives through callbacks. On success the banner reports an impression, resets its rollover and
 * schedules a delayed rotation. A load error or network error resets the priority rollover and
 * rotates to the priority ad instead. Each callback first detaches the listener and drops the
 * view.
 */
package com.miretec.admanager.banner.adapters;

import android.app.Activity;

import cn.guomob.android.GuomobAdView;
import cn.guomob.android.OnBannerAdListener;

import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.Banner;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;

public class GuomobAdapter extends BannerAdapter implements
		OnBannerAdListener {

	/**
	 * Holds the view between handle and its first result callback, which clears it.
	 */
	private GuomobAdView ad;

	private static int networkType() {
		return 47;
	}

	public static void load(AdRegistry registry) {
		try {
			if (Class.forName("cn.guomob.android.GuomobAdView") != null) {
				registry.registerClass(networkType(), GuomobAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	public GuomobAdapter() {
		super();
	}

	@Override
	public void initAdapter(Banner adViewLayout, Ration ration) {

	}

	@Override
	public void handle() {
		DebugLog.d("Into Guomob");
		Banner adViewLayout = bannerReference.get();
		if (adViewLayout == null) {
			return;
		}

		Activity mActivity = adViewLayout.activityReference.get();
		if (mActivity != null) {
			ad = new GuomobAdView(mActivity, ration.key);
			ad.setOnBannerAdListener(this);
			adViewLayout.AddSubView(ad);
		}
	}

	@Override
	public void onLoadAdError(String description) {
		DebugLog.e("Guomob receive ad failed: " + description);
		// Detaching first keeps later events from this view away from the adapter.
		ad.setOnBannerAdListener(null);
		ad = null;
		Banner adViewLayout = bannerReference.get();
		if (adViewLayout == null) {
			return;
		}
		/**
		 * reset the priority rollover
		 */
		adViewLayout.adManager.resetRollover_pri();
		/**
		 * rotate next AD
		 */
		adViewLayout.rotateThreadedPri();
	}

	@Override
	public void onLoadAdOk() {
		DebugLog.d("Guomob success");
		ad.setOnBannerAdListener(null);
		ad = null;
		Banner adViewLayout = bannerReference.get();
		if (adViewLayout == null) {
			return;
		}
		adViewLayout.reportImpression();
		adViewLayout.adManager.resetBannerRollover();
		adViewLayout.rotateThreadedDelayed();
	}

	@Override
	public void onNetWorkError() {
		DebugLog.e("Guomob network error!");
		// A network error takes the same path as a load error, with a fixed description.
		onLoadAdError("network error");
	}

}
