package cn.aduu.android;

/**
 * Stand-in for the Aduu SDK: interstitial sizes.
 */
public enum InterstitialSize {
	SIZE_300X250
}
