package cn.renvofen.sdk.wall.control.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the Renvofen wall SDK's handler: shows the list page once the app list is loaded.
 */
public class AppWallHandler extends Handler {
	public static final int APPS_LOADED = 1;

	public AppWallHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == APPS_LOADED) {
			RenvofenAppWallActivity.startWallAppActivity(RenvofenAppWallActivity.appContext);
		}
	}
}
