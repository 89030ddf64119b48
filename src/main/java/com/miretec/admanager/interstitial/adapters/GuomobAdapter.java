/*
 * Interstitial adapter registered under type 47 that does its real work in show(). show() creates
 * an in-screen ad for ration.key, starts loading it and attaches an anonymous listener. The ad is
 * displayed, with an analytics event, only when the load succeeds; close and error callbacks just
 * log. show() therefore returns true as soon as the request starts.
 */
package com.miretec.admanager.interstitial.adapters;

import android.app.Activity;

import cn.guomob.android.GuomobInScreenAd;
import cn.guomob.android.OnInScreenAdListener;

import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.InterstitialAd;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;
import com.umeng.analytics.MobclickAgent;

public class GuomobAdapter extends InterstitialAdAdapter {
	private static int networkType() {
		  return 47;
	}
	public static void load(AdRegistry registry) {
		  try {
		    if(Class.forName("cn.guomob.android.GuomobInScreenAd")!=null){
		    	registry.registerInterstitialClass(networkType(), GuomobAdapter.class);
		    }
		  } catch (ClassNotFoundException e) {
		  }
	}
	private GuomobInScreenAd ad;
	@Override
	public void initAdapter(InterstitialAd interstitialAd, Ration ration) {

	}
	@Override
	public void load() {
		final InterstitialAd interstitialAd = interstitialAdReference.get();
		if (interstitialAd == null) {
		    return;
		  }
		// load() ends after these checks without requesting anything, which leaves the whole
		// request to show().
		final Activity activity = interstitialAd.activityReference.get();
		if (activity == null) {
		    return;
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
		// Every show() builds a new ad object; the final local copy lets the listener refer to the
		// exact object it was attached to.
		final GuomobInScreenAd loading = new GuomobInScreenAd(activity,ration.key, true);
		ad = loading;
		// Loading is started before the listener is attached.
		ad.LoadInScreenAd(false);
		ad.setOnInScreenAdListener(new OnInScreenAdListener() {
			@Override
			public void onClose() {
		        DebugLog.i("guomob onClose");
		    }

			@Override
		    public void onNetWorkError() {
		         // A network or load error is only logged, with no move to another ration.
		         DebugLog.e("guomob onNetWorkError");
		    }

			@Override
		    public void onLoadAdError(String description) {
		        DebugLog.e("guomob onLoadAdError:"+description);
		    }
			@Override
			public void onLoadAdOk() {
				DebugLog.i("guomob onLoadAdOk");
				// Shows the object that this listener loaded, even if a later show() has
				// replaced the field.
				loading.ShowInScreenAd();
				MobclickAgent.onEvent(activity, "gm");
			}
		});
		return true;
	}

	@Override
	public void destroy() {
		
	}
}
