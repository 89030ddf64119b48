package com.suizong.mobile.ads;

/**
 * Stand-in for the Suizong SDK: the listener of its ads.
 */
public interface AdListener {
	public void onDismissScreen(Ad ad);

	public void onFailedToReceiveAd(Ad ad, AdError error);

	public void onLeaveApplication(Ad ad);

	public void onPresentScreen(Ad ad);

	public void onReceiveAd(Ad ad, long id);
}
