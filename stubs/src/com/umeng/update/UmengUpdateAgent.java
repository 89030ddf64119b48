package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Stand-in for Umeng's update check: there is no update server, so it logs the installed version
 * as the newest.
 */
public class UmengUpdateAgent {
	public static void update(Context context) {
		try {
			Log.i("UmengUpdateAgent", "up to date: " + context.getPackageName() + " "
					+ context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			Log.w("UmengUpdateAgent", e);
		}
	}
}
