/*
 * Interstitial adapter registered under type 48. initAdapter initializes the SDK once per
 * adManager with ration.key and ration.key2 and records this in the manager's flag. load() creates
 * a 300x250 interstitial and starts loading it, and show() displays it only when the SDK reports
 * it ready. show() can return false, telling the caller nothing was displayed. The listener
 * callbacks only log.
 */
package com.miretec.admanager.interstitial.adapters;

import android.app.Activity;

import cn.aduu.android.AdListener;
import cn.aduu.android.AdManager;
import cn.aduu.android.InterstitialAd;
import cn.aduu.android.InterstitialSize;

import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;
import com.umeng.analytics.MobclickAgent;

public class AduuAdapter extends InterstitialAdAdapter implements AdListener{
	private static int networkType() {
		  return 48;
	}
	public static void load(AdRegistry registry) {
		  try {
		    if(Class.forName("cn.aduu.android.InterstitialAd")!=null){
		    	registry.registerInterstitialClass(networkType(), AduuAdapter.class);
		    }
		  } catch (ClassNotFoundException e) {
		  }
	}
	private cn.aduu.android.InterstitialAd ad;
	@Override
	public void initAdapter(com.miretec.admanager.InterstitialAd interstitialAd, Ration ration) {
		// The Activity is taken from the argument, not the weak reference; getNetworkAdapter calls
		// setParameters just before this, so both point at the same InterstitialAd.
		final Activity activity = interstitialAd.activityReference.get();
		if (activity == null) {
		    return;
		  }
		DebugLog.d("Init Aduu InterstitialAd");
		// The flag lives on the shared adManager, so later adapter instances skip init; the
		// numeric arguments are passed through as given.
		if(!interstitialAd.adManager.getAduuInit()){
			AdManager.init(activity, ration.key, ration.key2, 30, 0, 2, 0);
			interstitialAd.adManager.setAduuInit(true);
		}
	}
	@Override
	public void load() {
		final com.miretec.admanager.InterstitialAd interstitialAd = interstitialAdReference.get();
		if (interstitialAd == null) {
		    return;
		  }
		final Activity activity = interstitialAd.activityReference.get();
		if (activity == null) {
		    return;
		  }
		DebugLog.d("Load Aduu InterstitialAd");
		// Each load() replaces any earlier interstitial held in ad.
		ad = new cn.aduu.android.InterstitialAd(activity,InterstitialSize.SIZE_300X250);
		ad.loadInterstitialAd();
		ad.setInterstitialAdListener(this);
	}

	@Override
	public boolean show() {
		final com.miretec.admanager.InterstitialAd interstitialAd = interstitialAdReference.get();
		if (interstitialAd == null) {
		    return true;
		  }
		final Activity activity = interstitialAd.activityReference.get();
		if (activity == null) {
		    return true;
		  }
		// False here when load() never created an interstitial, for example because the Activity
		// was already gone at load time.
		if(ad==null){
			return false;
		}
		DebugLog.d("Show Aduu InterstitialAd");
		// An interstitial that is still loading, or that failed, is rejected by this readiness
		// check, and no impression is reported on this path.
		if(ad.isInterstitialAdReady()){
			ad.showInterstitialAd();
			MobclickAgent.onEvent(activity, "yy");
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void destroy() {
		
	}
	@Override
	public void onAdSwitch() {
		DebugLog.d("Aduu InterstitialAd switch");
	}
	@Override
	public void onDismissScreen() {
		DebugLog.d("Aduu InterstitialAd dismiss screen");
	}
	@Override
	public void onPresentScreen() {
		DebugLog.d("Aduu InterstitialAd present screen");
	}
	@Override
	public void onReceiveFail(int errorCode) {
		// A failed load only logs, so ad stays set and show() relies on the readiness check to
		// reject it.
		DebugLog.d("Aduu InterstitialAd dismiss screen");
	}
	@Override
	public void onReceiveSuccess() {
		DebugLog.d("Aduu InterstitialAd received");	
	}
}
