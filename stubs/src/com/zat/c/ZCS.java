package com.zat.c;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Stand-in for the Zhimeng SDK's service, which the app declares under its own name.
 */
public class ZCS extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("Zhimeng", "service started");
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
