package com.zat.c;

import android.content.Context;

import stubs.Placeholder;

/**
 * Stand-in for the Zhimeng SDK: its interstitial as a placeholder dialog.
 */
public class Manager {
	private static Manager instance;
	private Context context;

	public static Manager getInstance(Context context) {
		if (instance == null) {
			instance = new Manager();
		}
		instance.context = context;
		return instance;
	}

	public void autoClose(boolean close) {
	}

	public void setAutoCleanNotifi(boolean clean) {
	}

	public void show() {
		Placeholder.dialog(context, "Zhimeng");
	}
}
