/*
 * Registers a banner adapter for network type 45 when the QuMi SDK class is present. initAdapter
 * connects the SDK with the ration's two keys at most once, guarded by a flag in AdManager. handle
 * creates an AdView, resets the rollover, posts the view, and schedules the next rotation with no
 * result check.
 */
package com.miretec.admanager.banner.adapters;

import android.app.Activity;

import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.Banner;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;
import com.valneno.sdkoffer.AdView;
import com.valneno.sdkoffer.QuMiConnect;

public class QumiAdapter extends BannerAdapter {
	private static int networkType() {
		return 45;
	}

	public static void load(AdRegistry registry) {
		try {
			if (Class.forName("com.valneno.sdkoffer.QuMiConnect") != null) {
				registry.registerClass(networkType(), QumiAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	public QumiAdapter() {
		super();
	}

	@Override
	public void initAdapter(Banner adViewLayout, Ration ration) {
		Activity mActivity = adViewLayout.activityReference.get();
		if (mActivity != null) {
			// The flag lives in the shared AdManager, so after the first connect later adapters
			// skip it; with no live activity the connect waits for a later call.
			if (!adViewLayout.adManager.getQumiInit()) {
				DebugLog.i("init qumi");
				QuMiConnect
						.ConnectQuMi(mActivity, ration.key, ration.key2);
				adViewLayout.adManager.setQumiInit(true);
			}
		}
	}

	@Override
	public void handle() {
		DebugLog.d("Into QuMi");
		Banner adViewLayout = bannerReference.get();
		if (adViewLayout == null) {
			return;
		}

		Activity mActivity = adViewLayout.activityReference.get();
		if (mActivity != null) {
			// No key is passed here; the keys reach the SDK only through ConnectQuMi in
			// initAdapter.
			AdView adView = new AdView(mActivity);
			adViewLayout.adManager.resetBannerRollover();
			adViewLayout.handler
					.post(new Banner.ViewAdRunnable(adViewLayout, adView));
			adViewLayout.rotateThreadedDelayed();
		}
	}
}
