package com.suizong.mobile.ads;

/**
 * Stand-in for the Suizong SDK: an ad request.
 */
public class AdRequest {
	boolean testing;

	public void setTesting(boolean testing) {
		this.testing = testing;
	}
}
