/*
 * Registers a banner adapter for network type 46 when the QQ ad SDK class is present. handle
 * creates a banner-sized AdView keyed by ration.key and starts a fetch with refresh value 30. It
 * then resets the rollover, posts the view to the Banner's handler, and schedules the next
 * rotation.
 */
package com.miretec.admanager.banner.adapters;

import android.app.Activity;

import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.Banner;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;

public class QQAdapter extends BannerAdapter {
	private static int networkType() {
		return 46;
	}

	public static void load(AdRegistry registry) {
		try {
			if (Class.forName("com.qq.e.ads.AdView") != null) {
				registry.registerClass(networkType(), QQAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	public QQAdapter() {
		super();
	}

	@Override
	public void initAdapter(Banner adViewLayout, Ration ration) {

	}

	@Override
	public void handle() {
		DebugLog.d("Into QQ");
		Banner adViewLayout = bannerReference.get();
		if (adViewLayout == null) {
			return;
		}

		Activity mActivity = adViewLayout.activityReference.get();
		if (mActivity != null) {
			AdView adv = new AdView(mActivity, AdSize.BANNER, ration.key);
			AdRequest adr = new AdRequest();
			adr.setRefresh(30);
			// The fetch starts before the view is posted; with no result listener, the rollover
			// reset and delayed rotation follow at once as on success.
			adv.fetchAd(adr);
			adViewLayout.adManager.resetBannerRollover();
			adViewLayout.handler
					.post(new Banner.ViewAdRunnable(adViewLayout, adv));
			adViewLayout.rotateThreadedDelayed();
		}
	}

}
