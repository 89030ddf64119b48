package cn.aduu.android;

/**
 * Stand-in for the Aduu SDK: banner sizes.
 */
public enum AdViewSize {
	SIZE_320X50
}
