package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Process;
import android.util.Log;

/**
 * Stand-in for Cocos2d-x's Java activity: keeps the package name and the preloaded sound effects
 * and ends the process.
 */
public class Cocos2dxActivity extends Activity {
	private static String packageName;

	protected void setPackageName(String packageName) {
		Cocos2dxActivity.packageName = packageName;
	}

	/**
	 * Only logs the path and loads no sound, whereas Cocos2d-x's activity passes the path to its
	 * sound player to load.
	 */
	public static void preloadEffect(String path) {
		Log.i("Cocos2dxSound", "preloaded " + packageName + "/" + path);
	}

	public static void terminateProcess() {
		Process.killProcess(Process.myPid());
	}
}
