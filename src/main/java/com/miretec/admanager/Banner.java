/*
 * Each cycle starts on the scheduler thread: rotateAd reads extra and a ration chosen by weight
 * from AdManager, possibly fetching the configuration, then posts handleAd to the main thread,
 * where the adapter starts. What the adapter reports decides the next step: rotateThreadedDelayed
 * after a shown ad, rotateThreadedPri after a failure. Every queued task holds the banner weakly,
 * so once the banner is collected a pending task does nothing and the rotation ends.
 */
package com.miretec.admanager;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.miretec.admanager.banner.adapters.BannerAdapter;
import com.miretec.admanager.obj.Extra;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.AdViewUtil;
import com.miretec.admanager.util.DebugLog;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Banner view that rotates the banner rations of AdManager: a ration picked by weight is run
 * through its BannerAdapter; on success the next one follows after extra.cycleTime seconds, on
 * failure the next one by priority follows at once. Rotation runs on the banner's own scheduler
 * thread, the adapters' work on the AdManager handler.
 */
public class Banner extends RelativeLayout {
	/**
	 * Marks the impressions of the banners made after it is set as test impressions.
	 */
	public static boolean isTest = false;
	/**
	 * Weak, so the banner does not keep a finished activity alive; users of this reference get
	 * null once the activity is gone.
	 */
	public WeakReference<Activity> activityReference;
	public AdManager adManager;
	public Handler handler;
	/**
	 * A single thread, so rotations, the config fetches they trigger and impression pings run one
	 * after another.
	 */
	public ScheduledExecutorService scheduler = Executors
			.newScheduledThreadPool(1);
	private BannerInterface adViewInterface;
	/**
	 * Set by rotateAd; rotatePriAd keeps the last value. The constructor's first rotation always
	 * sets it before any delayed cycle reads it.
	 */
	private Extra extra;
	/**
	 * The ration currently shown or being tried; reportImpression reports this one.
	 */
	private Ration ration;
	/**
	 * A copy of isTest taken at construction, so later changes to isTest do not affect this
	 * banner.
	 */
	private boolean test;

	public Banner(Activity activity) {
		super(activity);
		activityReference = new WeakReference<Activity>(activity);
		adManager = AdManager.getInstance();
		handler = adManager.handler;
		test = isTest;
		if (AdTargeting.getUpdateMode() == AdTargeting.UpdateMode.EVERYTIME) {
			// Expiring the configuration before the first rotation makes that rotation fetch it
			// again.
			adManager.expireConfig();
		}
		rotateThreadedNow();
	}

	public void setAdViewInterface(BannerInterface adViewInterface) {
		this.adViewInterface = adViewInterface;
	}

	/**
	 * Shows the ad view in place of the one shown before.
	 */
	public void AddSubView(View view) {
		// Removing the old views first keeps at most one ad view in the banner.
		removeAllViews();
		addView(view, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
	}

	/**
	 * A touch on the ad counts as a click; the ad view still gets the touch.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Only the down event counts, so one tap is one click, however many move events follow.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			try {
				BannerAdapter.onClickAd();
			} catch (Throwable e) {
				DebugLog.w("Caught an exception in adapter:", e);
			}
			if (adViewInterface != null) {
				adViewInterface.onClickAd();
			}
		}
		// Returning false never takes the gesture away from the ad view.
		return false;
	}

	public void rotateThreadedNow() {
		// Runs rotateAd on the scheduler thread, keeping any config fetch off the UI thread.
		scheduler.schedule(new RotateAdRunnable(this), 0, TimeUnit.SECONDS);
	}

	public void rotateThreadedDelayed() {
		DebugLog.d("Will call rotateAd() in " + extra.cycleTime + " seconds");
		// Example: a cycleTime of 30 schedules the next weighted pick 30 seconds from now.
		scheduler.schedule(new RotateAdRunnable(this), extra.cycleTime,
				TimeUnit.SECONDS);
	}

	public void rotateThreadedPri() {
		scheduler.schedule(new RotatePriAdRunnable(this), 0, TimeUnit.SECONDS);
	}

	private void rotateAd() {
		DebugLog.i("Rotating banner Ad");
		extra = adManager.getExtra();
		ration = adManager.getBannerRation();
		// Adapters create views, so handleAd runs on the main handler.
		handler.post(new HandleAdRunnable(this));
	}

	private void rotatePriAd() {
		DebugLog.i("Rotating high priority banner Ad");
		ration = adManager.getBannerRollover();
		handler.post(new HandleAdRunnable(this));
	}

	/**
	 * With no ration the next try waits a full cycle; with no connection the next ration by
	 * priority is tried in 5 seconds.
	 */
	private void handleAd() {
		if (ration == null) {
			DebugLog.e("banner ration is null!");
			// A null ration means the category is empty, all weights are 0, or the rollover is
			// used up. After a full cycle, rotateAd makes a fresh pick, which restarts the
			// rollover.
			rotateThreadedDelayed();
			return;
		}
		if (!AdManager.isConnectInternet(activityReference.get())) {
			// The 5-second retry takes the next rollover ration, not the same one; once those run
			// out, the null branch above waits a full cycle.
			scheduler.schedule(new RotatePriAdRunnable(this), 5,
					TimeUnit.SECONDS);
			return;
		}
		DebugLog.d(String.format("Showing banner ad:\nname: %s", ration.name));
		try {
			BannerAdapter.handle(this, ration);
		} catch (Throwable e) {
			DebugLog.w("Caught an exception in adapter:", e);
			// An adapter that throws counts as a failure and moves on to the next ration by
			// priority.
			adManager.resetRollover_pri();
			rotateThreadedPri();
		}
	}

	/**
	 * Counts the impression of the current ration on the ad server and tells the interface.
	 */
	public void reportImpression() {
		DebugLog.i("report banner impression:" + ration.name);
		// The arguments follow the placeholders of urlImpression in order. The time is in Unix
		// seconds, and the language and version fields take fixed values.
		String urlStr = String.format(AdViewUtil.urlImpression,
				adManager.keyAdView, ration.nid, ration.type, test ? 1 : 0,
				"hello", 193, adManager.mSimulator, adManager.keyDev,
				(new Date().getTime()) / 1000);
		// The ping is queued on the scheduler, so the network call happens off the thread that
		// reports.
		scheduler.schedule(new InterstitialAd.PingUrlRunnable(urlStr), 0,
				TimeUnit.SECONDS);
		if (adViewInterface != null) {
			adViewInterface.onDisplayAd();
		}
	}

	/**
	 * Shows an ad view in the banner on the handler's thread.
	 */
	public static class ViewAdRunnable implements Runnable {
		/**
		 * Holds the banner weakly but the view strongly until the runnable runs.
		 */
		private WeakReference<Banner> bannerReference;
		private View view;

		public ViewAdRunnable(Banner banner, View view) {
			bannerReference = new WeakReference<Banner>(banner);
			this.view = view;
		}

		public void run() {
			Banner banner = bannerReference.get();
			if (banner != null) {
				banner.AddSubView(view);
			}
		}
	}

	/**
	 * Like the other two runnables below, this holds the banner weakly, so a queued task never
	 * keeps a dropped banner alive and simply finds null.
	 */
	private static class HandleAdRunnable implements Runnable {
		private WeakReference<Banner> bannerReference;

		public HandleAdRunnable(Banner banner) {
			bannerReference = new WeakReference<Banner>(banner);
		}

		public void run() {
			Banner banner = bannerReference.get();
			if (banner != null) {
				banner.handleAd();
			}
		}
	}

	private static class RotateAdRunnable implements Runnable {
		private WeakReference<Banner> bannerReference;

		public RotateAdRunnable(Banner banner) {
			bannerReference = new WeakReference<Banner>(banner);
		}

		public void run() {
			Banner banner = bannerReference.get();
			if (banner != null) {
				banner.rotateAd();
			}
		}
	}

	private static class RotatePriAdRunnable implements Runnable {
		private WeakReference<Banner> bannerReference;

		public RotatePriAdRunnable(Banner banner) {
			bannerReference = new WeakReference<Banner>(banner);
		}

		public void run() {
			Banner banner = bannerReference.get();
			if (banner != null) {
				banner.rotatePriAd();
			}
		}
	}
}
