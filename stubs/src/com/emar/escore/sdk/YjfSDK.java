package com.emar.escore.sdk;

import android.content.Context;

import com.emar.escore.sdk.widget.UpdateScordNotifier;

/**
 * Stand-in for the Yijifen SDK's core: keeps the app's keys while the app is open.
 */
public class YjfSDK {
	private static YjfSDK instance;
	public String appId;

	public static YjfSDK getInstance(Context context, UpdateScordNotifier notifier) {
		if (instance == null) {
			instance = new YjfSDK();
		}
		return instance;
	}

	public void initInstance(String appId, String appKey, String devId, String channel) {
		this.appId = appId;
	}

	public void recordAppClose() {
		appId = null;
	}
}
