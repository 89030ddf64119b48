/*
 * Drives loading, showing and destroying of a wall ad through WallAdapter as a single shared
 * instance. Loading runs as a loop: loadThreadedNow or loadThreadedDelayed schedule LoadAdRunnable
 * on the one-thread scheduler, loadAd takes the extra and ration from AdManager and posts
 * HandleAdRunnable to the shared handler, and handleAdLoading then passes the ration to
 * WallAdapter.loadAD. A null ration retries after extra.cycleTime seconds, no connection retries
 * with the rollover ration after 5 seconds, and an adapter exception moves straight to the
 * rollover ration. Every runnable holds the Wall only through a weak reference.
 */
package com.miretec.admanager;

import android.app.Activity;
import android.os.Handler;

import com.miretec.admanager.obj.Extra;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;
import com.miretec.admanager.wall.adapters.WallAdapter;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Wall {
	/**
	 * One thread, so scheduled loads run one at a time in the order their delays expire.
	 */
	public ScheduledExecutorService scheduler = Executors
			.newScheduledThreadPool(1);
	/**
	 * Read by the connectivity check in handleAdLoading; replaced by both init and show.
	 */
	public WeakReference<Activity> activityReference;
	public AdManager adManager = AdManager.getInstance();
	private Ration ration;
	private Extra extra;
	/**
	 * Taken once from the AdManager singleton when the Wall is built; show does nothing while it
	 * is null.
	 */
	public Handler handler = adManager.handler;
	private static Wall sWall = null;

	private Wall() {
	}

	public void init(Activity context) {
		activityReference = new WeakReference<Activity>(context);
	}

	/**
	 * Built on the first call; every later call returns the same instance until the process ends.
	 */
	public static Wall getInstance() {
		if (sWall == null) {
			sWall = new Wall();
		}
		return sWall;
	}
	
	public static void destroy(){
		if(sWall != null){
			// WallAdapter.DestroyAd runs later on the handler's thread; before the first
			// getInstance call there is nothing to destroy.
			sWall.handler.post(new DestroyRunnable(sWall));
		}
	}
	private static class DestroyRunnable implements Runnable {
		private WeakReference<Wall> wallReference;

		public DestroyRunnable(Wall wall) {
			wallReference = new WeakReference<Wall>(wall);
		}

		public void run() {
			Wall wall = wallReference.get();
			if (wall != null) {
				wall.handleDestroy();
			}
		}
	}

	public void show(Activity context) {
		if (handler != null) {
			// Swapped before posting, so later connectivity checks use this activity.
			activityReference = new WeakReference<Activity>(context);
			handler.post(new ShowAdRunnable(this));
		}
	}
	
	private static class ShowAdRunnable implements Runnable {
		private WeakReference<Wall> wallReference;

		public ShowAdRunnable(Wall wall) {
			wallReference = new WeakReference<Wall>(wall);
		}

		public void run() {
			Wall wall = wallReference.get();
			if (wall != null) {
				wall.handleAdShowing();
			}
		}
	}

	public void loadAd() {
		DebugLog.i("loading wall Ad");
		// loadThreadedDelayed reads extra.cycleTime, so loadAd must have run before any delayed
		// reload.
		extra = adManager.getExtra();
		ration = adManager.getWallRation();
		handler.post(new HandleAdRunnable(this));
	}

	/**
	 * load the next wall ration from the rollover list
	 */
	private void loadPriAd() {
		DebugLog.i("loading high priority wall Ad");
		// Only the ration changes; the extra from the last loadAd stays in use.
		ration = adManager.getWallRollover();
		handler.post(new HandleAdRunnable(this));
	}

	public void loadThreadedNow() {
		scheduler.schedule(new LoadAdRunnable(this), 0, TimeUnit.SECONDS);
	}

	public void loadThreadedDelayed() {
		// cycleTime counts seconds: with 30, loadAd runs again 30 seconds from now.
		DebugLog.d("Will call handleAdLoading() in " + extra.cycleTime
				+ " seconds");
		scheduler.schedule(new LoadAdRunnable(this), extra.cycleTime,
				TimeUnit.SECONDS);
	}

	/**
	 * Runs on the handler's thread; on failure it chooses the retry path instead of returning an
	 * error.
	 */
	private void handleAdLoading() {
		if (ration == null) {
			DebugLog.e("wall ration is null!");
			loadThreadedDelayed();
			return;
		} else if (!AdManager.isConnectInternet(activityReference.get())) {
			/**
			 * no connect Internet, wait 5 seconds
			 */
			scheduler.schedule(new LoadPriAdRunnable(this), 5,
					TimeUnit.SECONDS);
			// Skips the adapter call; the rollover ration is tried after 5 seconds instead of a
			// full reload after the cycle time.
			return;
		}
		String rationInfo = String.format("Loading wall ad:\nname: %s",
				ration.name);
		DebugLog.d(rationInfo);
		try {
			// Passes this Wall so the adapter can call back into it; a throw leads to loadPriAd at
			// once, which posts a fresh attempt.
			WallAdapter.loadAD(this, ration);
		} catch (Throwable t) {
			DebugLog.w("Caught an exception in adapter:", t);
			loadPriAd();
		}
	}
	
	private static class LoadAdRunnable implements Runnable {
		private WeakReference<Wall> wallReference;

		public LoadAdRunnable(Wall wall) {
			wallReference = new WeakReference<Wall>(wall);
		}

		public void run() {
			Wall wall = wallReference.get();
			if (wall != null) {
				wall.loadAd();
			}
		}
	}
	/**
	 * load advertisement by level priority
	 */
	private static class LoadPriAdRunnable implements Runnable {
		private WeakReference<Wall> wallReference;
		
		public LoadPriAdRunnable(Wall wall) {
			wallReference = new WeakReference<Wall>(wall);
		}
		
		public void run() {
			Wall wall = wallReference.get();
			if (wall != null) {
				wall.loadPriAd();
			}
		}
	}
	
	/**
	 * call handleAdLoading function of the wall
	 */
	private static class HandleAdRunnable implements Runnable {
		private WeakReference<Wall> wallReference;

		public HandleAdRunnable(Wall wall) {
			wallReference = new WeakReference<Wall>(wall);
		}

		public void run() {
			Wall wall = wallReference.get();
			if (wall != null) {
				wall.handleAdLoading();
			}
		}
	}

	private void handleAdShowing() {
		try {
			// Adapter errors are only logged, so a failed show starts no reload.
			WallAdapter.ShowAd();
		} catch (Throwable t) {
			DebugLog.w("Caught an exception in adapter:", t);
		}
	}
	
	private void handleDestroy(){
		try {
			WallAdapter.DestroyAd();
		} catch (Throwable t) {
			DebugLog.w("Caught an exception in adapter:", t);
		}
	}
}
