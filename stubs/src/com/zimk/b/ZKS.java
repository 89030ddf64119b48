package com.zimk.b;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Stand-in for the zimk ad SDK's service, which the app declares under its own name.
 */
public class ZKS extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("zimk", "service started");
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
