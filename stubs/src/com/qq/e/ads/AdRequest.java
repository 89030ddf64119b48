package com.qq.e.ads;

/**
 * Stand-in for the QQ SDK: an ad request with its refresh interval in seconds.
 */
public class AdRequest {
	int refresh;

	public void setRefresh(int refresh) {
		this.refresh = refresh;
	}
}
