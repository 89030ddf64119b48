package cn.aduu.android;

import android.content.Context;

/**
 * Stand-in for the Aduu SDK: keeps the app id that its ads are requested for.
 */
public class AdManager {
	static String appId;

	public static void init(Context context, String appId, String appSecret,
			int interval, int a, int b, int c) {
		AdManager.appId = appId;
	}
}
