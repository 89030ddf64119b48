package com.zimk.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for a receiver of the zimk ad SDK, which the app declares under its own name.
 */
public class ZKB extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("zimk", getClass().getSimpleName() + " received " + intent.getAction());
	}
}
