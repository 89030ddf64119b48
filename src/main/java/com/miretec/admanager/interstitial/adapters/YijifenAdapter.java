/*
 * Interstitial adapter registered under type 4. load() initializes the SDK once with ration.key,
 * key3 and key2, tracked by the adManager's init flag, and clears the destroyed flag. show()
 * places a plaque ad in the InterstitialAd's container layout, reports an impression and logs an
 * analytics event. destroy() records the app close once, guarded by the destroyed flag. This
 * adapter never clears the init flag, so after destroy() a later load() neither reinitializes nor
 * clears the destroyed flag.
 */
package com.miretec.admanager.interstitial.adapters;

import android.app.Activity;
import android.widget.LinearLayout;

import com.emar.escore.plaque.PlaqueSDK;
import com.emar.escore.sdk.YjfSDK;
import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.InterstitialAd;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;
import com.umeng.analytics.MobclickAgent;

public class YijifenAdapter extends InterstitialAdAdapter 
{
	private static int networkType() {
		  return 4;
	}
	public static void load(AdRegistry registry) {
		  try {
		    if(Class.forName("com.emar.escore.plaque.PlaqueSDK")!=null){
		    	registry.registerInterstitialClass(networkType(), YijifenAdapter.class);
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
		// Both flags change only inside this branch, so a second load() on the same manager does
		// nothing.
		if(!interstitialAd.adManager.getYijifenInit()){
			DebugLog.d("Load Yijifen InterstitialAd");
			// The key arguments go in the order key, key3, key2.
			YjfSDK.getInstance(activity,null).initInstance(ration.key, ration.key3, ration.key2,"jifeng");
			interstitialAd.adManager.setYijifenInit(true);
			interstitialAd.adManager.setYijifenDestroyed(false);
		}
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
		// The container is also held weakly; if it is gone, true is returned with nothing shown
		// and no impression.
		LinearLayout interstitialAdContainer = interstitialAd.interstitialAdContainerReference.get();
		if(interstitialAdContainer==null){
			return true;
		}
		DebugLog.d("Show Yijifen InterstitialAd");
		PlaqueSDK.getInstance(activity,null).getPlaque(interstitialAdContainer,2);
		interstitialAd.reportImpression();
		MobclickAgent.onEvent(activity, "yjf");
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
		// Once set, this flag stays set while the init flag is set, so the app close is recorded
		// once per manager.
		if(!interstitialAd.adManager.getYijifenDestroyed()){
			DebugLog.d("Destroy yijifen interstitialAd");
			YjfSDK.getInstance(activity, null).recordAppClose();
			interstitialAd.adManager.setYijifenDestroyed(true);
		}
	}

}
