package cn.renvofen.sdk.wall.common.log;

import android.util.Log;

/**
 * Stand-in for the Renvofen wall SDK's log, which can be turned off.
 */
public class Logger {
	private static boolean enabled = true;

	public static void setEnabled(boolean enabled) {
		Logger.enabled = enabled;
	}

	public static void log(String msg) {
		if (enabled) {
			Log.d("RenvofenWall", msg);
		}
	}
}
