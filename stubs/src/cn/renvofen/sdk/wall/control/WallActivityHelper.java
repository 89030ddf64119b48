package cn.renvofen.sdk.wall.control;

import android.app.Activity;

/**
 * Stand-in for the Renvofen wall SDK's helper that knows the wall activity on screen.
 */
public class WallActivityHelper {
	private static Activity activity;

	public static void attach(Activity activity) {
		WallActivityHelper.activity = activity;
	}

	public static void detach(Activity activity) {
		if (WallActivityHelper.activity == activity) {
			WallActivityHelper.activity = null;
		}
	}
}
