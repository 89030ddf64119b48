package com.zat.c;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the Zhimeng SDK's receiver, which the app declares under its own name.
 */
public class ZCR extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("Zhimeng", "received " + intent.getAction());
	}
}
