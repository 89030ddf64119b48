/*
 * Interstitial adapter registered under type 41 when the SDK's screen class loads. initAdapter and
 * load() do nothing. Instead, show() creates the SDK screen for ration.key, attaches this adapter
 * as listener and starts loading. The actual display happens later in onScreenReady, which shows
 * the screen on the current Activity, reports an impression and logs an analytics event. The other
 * callbacks only log.
 */
package com.miretec.admanager.interstitial.adapters;

import android.app.Activity;

import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.AdTargeting;
import com.miretec.admanager.InterstitialAd;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;
import com.rrgame.sdk.RRGScreen;
import com.rrgame.sdk.RRGScreenListener;
import com.umeng.analytics.MobclickAgent;

public class AderAdapter extends InterstitialAdAdapter implements RRGScreenListener{
	private static int networkType() {
		  return 41;
	}
	public static void load(AdRegistry registry) {
		  try {
		    if(Class.forName("com.rrgame.sdk.RRGScreen")!=null){
		    	registry.registerInterstitialClass(networkType(), AderAdapter.class);
		    }
		  } catch (ClassNotFoundException e) {
		  }
	}
	private RRGScreen ad;
	@Override
	public void initAdapter(InterstitialAd interstitialAd, Ration ration) {
		
	}
	@Override
	public void load() {
		
	}

	@Override
	public boolean show() {
		// If the InterstitialAd or its Activity has been collected, show() still returns true, so
		// ShowAd reports it as shown.
		final InterstitialAd interstitialAd = interstitialAdReference.get();
		if (interstitialAd == null) {
		    return true;
		  }
		final Activity activity = interstitialAd.activityReference.get();
		if (activity == null) {
		    return true;
		  }
		DebugLog.d("Load Ader InterstitialAd");
		// Both branches build the screen with the same arguments, so the run mode does not change
		// the request.
		if(AdTargeting.getRunMode()==AdTargeting.RunMode.TEST){
			ad = new RRGScreen(activity,ration.key,false);
		}else{
			ad = new RRGScreen (activity, ration.key,false);
		}
		ad.setAdListener(this);
		ad.load();
		// True only means a load was started; whether an ad arrives is known only through the
		// callbacks.
		return true;
	}

	@Override
	public void destroy() {
	}
	@Override
	public void onScreenDismiss() {
		DebugLog.d("Ader InterstitialAd dismissed");
	}
	@Override
	public void onScreenFailed(int code, String message) {
		DebugLog.d("Ader InterstitialAd failed");
	}
	@Override
	public void onScreenLeaveApplication() {
		DebugLog.d("Ader InterstitialAd leave application");
	}
	@Override
	public void onScreenPresent() {
		DebugLog.d("Ader InterstitialAd present");
	}
	@Override
	public void onScreenReady() {
		DebugLog.d("Ader InterstitialAd ready");
		// Both weak references are read again here, because the Activity may have gone between
		// show() and this callback.
		final InterstitialAd interstitialAd = interstitialAdReference.get();
		if (interstitialAd == null) {
		    return;
		  }
		final Activity activity = interstitialAd.activityReference.get();
		if (activity == null) {
		    return;
		  }
		// ad is set in show() before load() is called, so this check only skips callbacks that
		// arrive while ad is still null.
		if(ad!=null){
			DebugLog.d("Show Ader InterstitialAd");
			ad.show(activity);
			interstitialAd.reportImpression();
			MobclickAgent.onEvent(activity, "ade");
		}
	}
}
