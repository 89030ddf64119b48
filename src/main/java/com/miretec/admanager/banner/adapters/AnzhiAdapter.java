/*
 * Registers a banner adapter for network type 25 when the Anzhi SDK class is present. handle
 * builds an AdViewLayout from the ration's two keys, resets the banner rollover, posts the view to
 * the Banner's handler and schedules the next rotation right away.
 */
package com.miretec.admanager.banner.adapters;

import android.app.Activity;

import com.anzhi.anzhipostersdk.AdViewLayout;
import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.Banner;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;

public class AnzhiAdapter extends BannerAdapter {
	private static int networkType() {
		return 25;
	}

	public static void load(AdRegistry registry) {
		try {
			// When the SDK is absent, Class.forName throws and the type stays unregistered.
			if (Class.forName("com.anzhi.anzhipostersdk.AdViewLayout") != null) {
				registry.registerClass(networkType(), AnzhiAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	public AnzhiAdapter() {
		super();
	}

	@Override
	public void initAdapter(Banner adViewLayout, Ration ration) {
	}

	@Override
	public void handle() {
		DebugLog.d("Into Anzhi");
		Banner adViewLayout = bannerReference.get();
		if (adViewLayout == null) {
			return;
		}

		Activity mActivity = adViewLayout.activityReference.get();
		if (mActivity != null) {
			AdViewLayout mAdView = new AdViewLayout(mActivity);
			mAdView.setAdViewConfig(ration.key, ration.key2);
			// No load-result listener is set, so the rollover is reset as on success before the
			// view is even shown.
			adViewLayout.adManager.resetBannerRollover();
			adViewLayout.handler.post(new Banner.ViewAdRunnable(
					adViewLayout, mAdView));
			adViewLayout.rotateThreadedDelayed();
		}
	}

}
