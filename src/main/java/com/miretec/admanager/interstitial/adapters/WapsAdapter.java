/*
 * Interstitial adapter registered under type 200 that drives the SDK instance returned for the
 * Activity. load() prepares a pop ad and clears the adManager's destroyed flag; show() displays
 * the ad and logs an analytics event. destroy() closes the SDK instance and sets the flag, so
 * repeated destroy calls do nothing until the next load() clears it.
 */
package com.miretec.admanager.interstitial.adapters;

import android.app.Activity;

import cn.waps.AppConnect;

import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.InterstitialAd;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;
import com.umeng.analytics.MobclickAgent;

public class WapsAdapter extends InterstitialAdAdapter {
	private static int networkType() {
		  return 200;
	}
	public static void load(AdRegistry registry) {
		  try {
		    if(Class.forName("cn.waps.AppConnect")!=null){
		    	registry.registerInterstitialClass(networkType(), WapsAdapter.class);
		    }
		  } catch (ClassNotFoundException e) {
		  }
	}
	
	@Override
	public void initAdapter(InterstitialAd interstitialAd, Ration ration) {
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
		DebugLog.d("Load Waps InterstitialAd");
		AppConnect.getInstance(activity).initPopAd(activity);
		// Clearing the flag lets the next destroy() close the connection again.
		interstitialAd.adManager.setWapsDestroyed(false);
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
		DebugLog.d("Show Waps InterstitialAd");
		AppConnect.getInstance(activity).showPopAd(activity);
		MobclickAgent.onEvent(activity, "wp");
		// Like the other adapters here, true is returned without checking that a pop ad is ready.
		return true;
	}

	@Override
	public void destroy() {
		final InterstitialAd interstitialAd = interstitialAdReference.get();
		if (interstitialAd == null) {
		    return;
		  }
		final Activity activity = interstitialAd.activityReference.get();
		if (activity == null) {
		    return;
		  }
		// Guard against closing twice: the first destroy() after a load sets the flag, and later
		// calls skip the close.
		if(!interstitialAd.adManager.getWapsDestroyed()){
			DebugLog.d("Destroy Waps interstitialAd");
			AppConnect.getInstance(activity).close();
			interstitialAd.adManager.setWapsDestroyed(true);
		}
	}

}
