/*
 * Registers under type 9. On handle it calls a method of the banner's activity by reflection and
 * ignores the return value. Success or failure then decides the next step, the same way as in the
 * other adapters.
 */
package com.miretec.admanager.banner.adapters;

import android.app.Activity;

import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.Banner;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;

/**
 * A custom event: calls the public no-argument method of the activity that ration.key names. A
 * call that returns counts as shown; a missing method or one that throws moves on by priority.
 */
public class EventAdapter extends BannerAdapter {
	private static int networkType() {
		return 9;
	}

	public static void load(AdRegistry registry) {
		registry.registerClass(networkType(), EventAdapter.class);
	}

	public EventAdapter() {
		super();
	}

	@Override
	public void initAdapter(Banner adViewLayout, Ration ration) {
	}

	@Override
	public void handle() {
		DebugLog.d("Into Event " + ration.key);
		Banner adViewLayout = bannerReference.get();
		if (adViewLayout == null) {
			return;
		}

		Activity mActivity = adViewLayout.activityReference.get();
		if (mActivity != null) {
			try {
				// getMethod finds only public methods, inherited ones included, that take no
				// arguments. Example: a key of showMyAd calls mActivity.showMyAd(). An exception
				// thrown inside the method arrives wrapped in InvocationTargetException and is
				// caught below like a missing method.
				mActivity.getClass().getMethod(ration.key).invoke(mActivity);
			} catch (Exception e) {
				DebugLog.w("Custom event failed: " + ration.key, e);
				adViewLayout.adManager.resetRollover_pri();
				adViewLayout.rotateThreadedPri();
				// Returning here keeps the success steps below from running after a failure.
				return;
			}
			adViewLayout.reportImpression();
			adViewLayout.adManager.resetBannerRollover();
			adViewLayout.rotateThreadedDelayed();
		}
	}
}
