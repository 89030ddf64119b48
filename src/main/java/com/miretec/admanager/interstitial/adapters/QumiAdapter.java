/*
 * Interstitial adapter registered under type 45. initAdapter connects the SDK once per adManager
 * with ration.key and ration.key2, tracked by the manager's flag. load() prepares a pop ad through
 * the SDK instance obtained for the Activity, and show() asks that same instance to display it and
 * logs an analytics event. The adapter holds no ad object of its own.
 */
package com.miretec.admanager.interstitial.adapters;

import android.app.Activity;

import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.InterstitialAd;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;
import com.valneno.sdkoffer.QuMiConnect;
import com.umeng.analytics.MobclickAgent;

public class QumiAdapter extends InterstitialAdAdapter   {
	private static int networkType() {
		  return 45;
	}
	public static void load(AdRegistry registry) {
		  try {
		    if(Class.forName("com.valneno.sdkoffer.QuMiConnect")!=null){
		    	registry.registerInterstitialClass(networkType(), QumiAdapter.class);
		    }
		  } catch (ClassNotFoundException e) {
		  }
	}
	@Override
	public void initAdapter(InterstitialAd interstitialAd, Ration ration) {
		final Activity activity = interstitialAd.activityReference.get();
		if (activity == null) {
		    return;
		  }
		// The flag is on the shared adManager, so connecting happens at most once until something
		// else clears it.
		if(!interstitialAd.adManager.getQumiInit()){
			QuMiConnect.ConnectQuMi(activity, ration.key,ration.key2);
			interstitialAd.adManager.setQumiInit(true);
		}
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
		DebugLog.d("Load Qumi InterstitialAd");
		QuMiConnect.getQumiConnectInstance(activity).initPopAd(activity);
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
		DebugLog.d("Show Qumi InterstitialAd");
		// No check is made that load() ran or that an ad is ready, and no impression is reported
		// here.
		QuMiConnect.getQumiConnectInstance(activity).showPopUpAd(activity);
		MobclickAgent.onEvent(activity, "qm");
		return true;
	}

	@Override
	public void destroy() {
	}

}
