package com.suizong.mobile.ads;

/**
 * Stand-in for the Suizong SDK: banner sizes.
 */
public enum AdSize {
	BANNER
}
