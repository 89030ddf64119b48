/*
 * Registers under type 10 without any condition. On handle it posts an ExitView of the banner's
 * activity to the main thread, then at once reports an impression and schedules the next cycle.
 */
package com.miretec.admanager.banner.adapters;

import android.app.Activity;

import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.Banner;
import com.miretec.admanager.moregames.ExitView;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;

/**
 * The house ad: one of the maker's own games, shown as an ExitView. It needs no SDK, so it always
 * registers and always counts as shown.
 */
public class AdViewHouseAdapter extends BannerAdapter {
	private static int networkType() {
		return 10;
	}

	public static void load(AdRegistry registry) {
		registry.registerClass(networkType(), AdViewHouseAdapter.class);
	}

	public AdViewHouseAdapter() {
		super();
	}

	@Override
	public void initAdapter(Banner adViewLayout, Ration ration) {
	}

	@Override
	public void handle() {
		DebugLog.d("Into House Ad");
		Banner adViewLayout = bannerReference.get();
		if (adViewLayout == null) {
			return;
		}

		Activity mActivity = adViewLayout.activityReference.get();
		// If the activity is gone, nothing is shown and no next step is scheduled, so the rotation
		// stops.
		if (mActivity != null) {
			// The view is posted rather than added here, and the impression below is reported
			// without waiting for it to appear.
			adViewLayout.handler.post(new Banner.ViewAdRunnable(adViewLayout,
					new ExitView(mActivity).getView()));
			adViewLayout.reportImpression();
			adViewLayout.adManager.resetBannerRollover();
			adViewLayout.rotateThreadedDelayed();
		}
	}
}
