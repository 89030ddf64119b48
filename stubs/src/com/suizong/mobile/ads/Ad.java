package com.suizong.mobile.ads;

/**
 * Stand-in for the Suizong (Yunyun) SDK: an ad that reports to a listener.
 */
public interface Ad {
	public void setAdListener(AdListener listener);
}
