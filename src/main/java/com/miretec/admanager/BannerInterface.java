/*
 * Banner calls onDisplayAd from reportImpression and onClickAd on each touch-down, in both cases
 * only when an interface is set.
 */
package com.miretec.admanager;

/**
 * Told by a Banner when it has shown an ad and when the user clicks one.
 */
public interface BannerInterface {
	public void onDisplayAd();

	public void onClickAd();
}
