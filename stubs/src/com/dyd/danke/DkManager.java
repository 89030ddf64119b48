package com.dyd.danke;

import android.content.Context;

import stubs.Placeholder;

/**
 * Stand-in for the Daoyoudao app wall SDK: the wall is shown as a placeholder dialog.
 */
public class DkManager {
	private static DkManager instance;
	private Context context;

	public static DkManager getInstance(Context context, String key) {
		if (instance == null) {
			instance = new DkManager();
		}
		instance.context = context;
		return instance;
	}

	public void showAppsActivity() {
		Placeholder.dialog(context, "Daoyoudao wall");
	}
}
