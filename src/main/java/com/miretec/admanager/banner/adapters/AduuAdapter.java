package com.miretec.admanager.banner.adapters;

import android.app.Activity;
import android.graphics.Color;

import cn.aduu.android.AdListener;
import cn.aduu.android.AdManager;
import cn.aduu.android.AdView;
import cn.aduu.android.AdViewSize;

import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.Banner;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;

/**
 * This adapter is also its view's listener. Only the first result per view is acted on, because
 * adView is cleared on the first callback.
 */
public class AduuAdapter extends BannerAdapter implements AdListener {
	private AdView adView = null;
	private static int networkType() {
		return 48;
	}

	public static void load(AdRegistry registry) {
		try {
			// Registers type 48 only when the SDK class is present. Without it,
			// BannerAdapter.handle treats the ration as unsupported.
			if (Class.forName("cn.aduu.android.AdView") != null) {
				registry.registerClass(networkType(), AduuAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	public AduuAdapter() {
		super();
	}

	@Override
	public void initAdapter(Banner adViewLayout, Ration ration) {
		Activity activity = adViewLayout.activityReference.get();
		if (activity != null) {
			// The init flag lives in AdManager, so the SDK is initialised once across adapter
			// instances. With no activity, init is skipped and tried again on a later ration.
			if (!adViewLayout.adManager.getAduuInit()) {
				AdManager.init(activity, ration.key, ration.key2, 30,
						0, 0, 61);
				adViewLayout.adManager.setAduuInit(true);
			}
		}
	}

	@Override
	public void handle() {
		DebugLog.d("Into Aduu");
		final Banner adViewLayout = bannerReference.get();
		if (adViewLayout == null) {
			return;
		}
		final Activity activity = adViewLayout.activityReference.get();
		if (activity != null) {
			adView = new AdView(activity, null/* no params */);
			adView.setTextColor(223121);// text color
			adView.setBannerSize(AdViewSize.SIZE_320X50);// banner size
			adView.setBackgroundColor(Color.BLUE);// background color
			adView.setBackgroundTransparent(0x64);// transparency
			adView.setSingleLine(false);// double line text
			adView.setCloseable(false);// no close button
			// The listener is set and a 5-second timer started before the view is added. If no
			// result arrives, requestTimeOut reports a failure.
			adView.setAdViewListener(this);
			/**
			 * start timer
			 */
			startTimer();
			adViewLayout.AddSubView(adView);
		}
	}

	/**
	 * Callback interface called when the Ad switch a view
	 */
	@Override
	public void onAdSwitch() {
		DebugLog.d("Aduu switch ad");
	}

	/**
	 * Callback interface called when an opened full screen view will close
	 */
	@Override
	public void onDismissScreen() {
		DebugLog.d("Aduu dismiss screen");
	}

	/**
	 * Callback interface called when a full screen view will open
	 */
	@Override
	public void onPresentScreen() {
		DebugLog.d("Aduu present screen");
	}

	/**
	 * Callback interface called when the ad request failed
	 * 
	 * @param errorCode
	 *            error code
	 */
	@Override
	public synchronized void onReceiveFail(int errorCode) {
		// The null check ignores a second callback, e.g. a timeout after a real result, because
		// the first one cleared adView; both callbacks are synchronized, as they come from the
		// timer's thread and the SDK's.
		if (adView != null) {
			DebugLog.d("Aduu receive failed: " + errorCode);
			adView.setAdViewListener(null);
			adView = null;
			shutdownTimer();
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
	}

	@Override
	public synchronized void onReceiveSuccess() {
		if (adView != null) {
			DebugLog.d("Aduu receive successed");
			adView.setAdViewListener(null);
			adView = null;
			shutdownTimer();
			Banner adViewLayout = bannerReference.get();
			if (adViewLayout == null) {
				return;
			}
			adViewLayout.reportImpression();
			adViewLayout.adManager.resetBannerRollover();
			adViewLayout.rotateThreadedDelayed();
		}
	}

	/**
	 * Callback interface called when the request is time out
	 */
	@Override
	public void requestTimeOut() {
		DebugLog.d("Aduu request timeout");
		// A timeout is handled as a failure with error code 0.
		onReceiveFail(0);
	}
}
