package com.baidu.mobads;

/**
 * Stand-in for the Baidu ad SDK: the listener of its banner.
 */
public interface AdViewListener {
	public void onAdReady(AdView adView);

	public void onAdFailed(String reason);
}
