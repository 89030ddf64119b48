package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng analytics: logs sessions and events instead of sending them.
 */
public class MobclickAgent {
	public static void onResume(Context context) {
		Log.i("MobclickAgent", "session start " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i("MobclickAgent", "session end " + context.getClass().getName());
	}

	public static void onEvent(Context context, String event) {
		Log.i("MobclickAgent", "event " + event);
	}
}
