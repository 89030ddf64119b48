/*
 * Interstitial adapter registered under type 32. load() gets the SDK's PopManager for ration.key,
 * sets two display options on the class and starts loading spot ads. show() then displays them,
 * reports an impression and logs an analytics event. The PopManager kept in ad links the two
 * steps, so show() returns false until load() has stored it.
 */
package com.miretec.admanager.interstitial.adapters;

import android.app.Activity;

import com.dyd.interstitial.PopManager;
import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.InterstitialAd;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;
import com.umeng.analytics.MobclickAgent;

public class DaoyoudaoAdapter extends InterstitialAdAdapter {	
	private static int networkType() {
		  return 32;
	}
	public static void load(AdRegistry registry) {
		  try {
		    if(Class.forName("com.dyd.interstitial.PopManager")!=null){
		    	registry.registerInterstitialClass(networkType(), DaoyoudaoAdapter.class);
		    }
		  } catch (ClassNotFoundException e) {
		  }
	}
	
	private PopManager ad;
	
	@Override
	public void initAdapter(InterstitialAd interstitialAd, Ration ration)
	{
	}
	
	@Override
	public void load() {
		final InterstitialAd interstitialAd = interstitialAdReference.get();
		if (interstitialAd == null) {
		    return;
		  }
		final Activity activity = interstitialAd.activityReference.get();
		if (activity == null) {
		    return;
		  }
		DebugLog.d("Load Daoyoudao InterstitialAd");
		// Every SDK call in this adapter receives the application context, not the Activity.
		ad = PopManager.getInstance(activity.getApplicationContext(),ration.key);
		
		// Both options are set before loadSpotAds is called.
		PopManager.showDownloadListApp(activity.getApplicationContext(), true);
		PopManager.autoClose(activity.getApplicationContext(), true);
		ad.loadSpotAds(activity.getApplicationContext());
	}

	@Override
	public boolean show() {
		final InterstitialAd interstitialAd = interstitialAdReference.get();
		if (interstitialAd == null) {
		    return true;
		  }
		final Activity activity = interstitialAd.activityReference.get();
		if (activity == null) {
		    return true;
		  }
		// Null means load() returned early or was never called, so false tells the caller nothing
		// was shown.
		if(ad==null)
			return false;
		DebugLog.d("Show Daoyoudao InterstitialAd");
		ad.showSpotAds(activity.getApplicationContext());
		interstitialAd.reportImpression();
		MobclickAgent.onEvent(activity, "dyd");

		// True is returned without asking the SDK whether the spot ads finished loading.
		return true;
	}

	@Override
	public void destroy() {
		
	}
}
