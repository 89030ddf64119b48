/*
 * Banner adapter that registers itself under network type 53, but only when the ad SDK's listener
 * class can be loaded. On handle() it builds a banner AdView keyed by ration.key, adds the view to
 * the Banner and requests an ad, with the adapter itself as the listener. A received ad resets the
 * banner rollover, schedules a delayed rotation and reports an impression. A failure destroys the
 * view, resets the priority rollover and rotates to the next network at once.
 */
package com.miretec.admanager.banner.adapters;

import android.app.Activity;

import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.Banner;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;
import com.suizong.mobile.ads.Ad;
import com.suizong.mobile.ads.AdError;
import com.suizong.mobile.ads.AdListener;
import com.suizong.mobile.ads.AdRequest;
import com.suizong.mobile.ads.AdSize;
import com.suizong.mobile.ads.AdView;

public class YunyunAdapter extends BannerAdapter implements AdListener{
	AdView adView;
	private static int networkType() {
		  return 53;
	}
	public static void load(AdRegistry registry) {
		  try {
		    // When the SDK is absent, Class.forName throws ClassNotFoundException rather than
		    // returning null, and the empty catch absorbs it, so the adapter is simply left
		    // unregistered.
		    if(Class.forName("com.suizong.mobile.ads.AdListener")!=null){
		    	registry.registerClass(networkType(), YunyunAdapter.class);
		    }
		  } catch (ClassNotFoundException e) {
		  }
	}
	@Override
	public void initAdapter(Banner playBannerAd, Ration ration)
	{
	
	}
	
	@Override
	public void handle() {
		DebugLog.d("Into Yunyun");
		// The Banner and its Activity are both held weakly, and if either has been collected the
		// request is dropped without any rotation.
		final Banner playBannerAd = bannerReference.get();
		if (playBannerAd == null)
		  return;
		final Activity activity = playBannerAd.activityReference.get();
		if (activity == null)
		  return;
		
		AdRequest adRequest = new AdRequest();
		adRequest.setTesting(false);
	    // Create an ad.
		adView = new AdView(activity, AdSize.BANNER, ration.key);
	
		
	    // Add the ad to the view.
		playBannerAd.AddSubView(adView);
	
	    // Initiate a generic request to load it with an ad.
	    adView.loadAd(adRequest);
		// The listener is attached after loadAd has been called on the view.
		adView.setAdListener(this);
	}
	@Override
	public void onDismissScreen(Ad ad) {
		
	}
	@Override
	public void onFailedToReceiveAd(Ad ad, AdError error) {
		// An error whose text equals this internal-error message is ignored completely: the
		// listener stays attached, the view is kept and no rotation happens.
		if(error.toString().equals("[3]There was an internal error."))
			return;
		DebugLog.d("Yunyun fail:"+error.toString());
		  // Detaching first means no further callbacks from this view reach the adapter once a
		  // failure is handled.
		  ad.setAdListener(null);
		  Banner playBannerAd = bannerReference.get();
		  if (playBannerAd == null) {
		    return;
		  }
		  
	    ((AdView) ad).destroy();
	    // Failure resets the priority rollover and rotates straight away, while success resets the
	    // banner rollover and rotates after a delay.
	    playBannerAd.adManager.resetRollover_pri();
	    playBannerAd.rotateThreadedPri();
	}
	@Override
	public void onLeaveApplication(Ad ad) {
		DebugLog.d("Yunyun leave application");
	}
	@Override
	public void onPresentScreen(Ad ad) {
		DebugLog.d("Yunyun present screen");
	}
	@Override
	public void onReceiveAd(Ad ad, long id) {
		DebugLog.d("Yunyun receive ad");
		
		// The listener is detached before the Banner check, so it is removed even when the Banner
		// is gone and nothing else is done.
		ad.setAdListener(null);
		  Banner playBannerAd = bannerReference.get();
		  if (playBannerAd == null) return;
			
		playBannerAd.adManager.resetBannerRollover();
		playBannerAd.rotateThreadedDelayed();
		playBannerAd.reportImpression();
	}
	
}
