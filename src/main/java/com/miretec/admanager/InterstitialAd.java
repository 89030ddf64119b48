/*
 * Drives one shared interstitial ad through loading, showing, impression reporting and
 * destruction, handing each step to InterstitialAdAdapter. Loading, showing and destroying run as
 * Runnables posted to the handler taken from AdManager. Immediate or cycle-timed reloads,
 * five-second offline retries and impression pings run on the one-thread scheduler, and a
 * scheduled reload posts its real work back to the handler. Each Runnable holds the instance
 * weakly and does nothing once it has been collected. init must run first, because show,
 * setInterstitialAdContainer and the loading step read activityReference without a null check.
 */
package com.miretec.admanager;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.miretec.admanager.interstitial.adapters.InterstitialAdAdapter;
import com.miretec.admanager.obj.Extra;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.AdViewUtil;
import com.miretec.admanager.util.DebugLog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Singleton that loads, shows and destroys interstitial ads through InterstitialAdAdapter. Loading
 * and the show attempts are posted to the AdManager handler. Delayed reloads and impression pings
 * run on the single scheduler thread.
 */
public class InterstitialAd {
	/**
	 * Filled only by loadAd; loadThreadedDelayed reads its cycleTime, so a delayed reload needs an
	 * earlier loadAd.
	 */
	private Extra extra;
	/**
	 * Ration that the next handleAdLoading hands to the adapter: loadAd sets the regular choice
	 * and loadPriAd sets the rollover. A null value makes loading wait a full cycle.
	 */
	private Ration ration;
	public WeakReference<Activity> activityReference;
	/**
	 * Set by setInterstitialAdContainer to the wrapper layout it adds, and null until that method
	 * is called.
	 */
	public WeakReference<LinearLayout> interstitialAdContainerReference;
	/**
	 * Milliseconds already spent on the current show retry chain; handleAdShowing adds 500 per
	 * retry and resets it to 0 when the chain ends.
	 */
	public long elapsedTime = 0;
	private static InterstitialAd sInterstitial = null;
	private long mDelay = SHOW_DELAY; // 插屏显示时间
	/**
	 * Default show window in milliseconds, restored by show(Activity) on each call.
	 */
	private static long SHOW_DELAY = 3000;
	/**
	 * Gap in milliseconds between show attempts, and also the amount added to elapsedTime per
	 * retry.
	 */
	private static long SHOW_AD_INTERVAL = 500;
	/**
	 * Has only one thread, so timed loads and pings run one after another and never on the UI
	 * thread.
	 */
	public ScheduledExecutorService scheduler = Executors
			.newScheduledThreadPool(1);
	public AdManager adManager;
	public Handler handler;

	/**
	 * Shares AdManager's handler, so every posted step runs on that handler's thread.
	 */
	private InterstitialAd() {
		adManager = AdManager.getInstance();
		handler = adManager.handler;
	}

	/**
	 * 初始化插屏广告，请在Activity的onCreate方法中调用。
	 * 
	 * @param activity
	 *            app中的任意一个Activity。
	 */
	public void init(Activity activity) {
		activityReference = new WeakReference<Activity>(activity);
	}

	/**
	 * 获取插屏广告实例。
	 * 
	 * @return 插屏广告实例。
	 */
	public static InterstitialAd getInstance() {
		// Created lazily on the first call, with no locking around the check; later calls return
		// the same object.
		if (sInterstitial == null) {
			sInterstitial = new InterstitialAd();
		}
		return sInterstitial;
	}

	/**
	 * 销毁插屏广告，请在Activity的onDestroy方法中调用。
	 */
	public static void destroy() {
		// Without an instance there is nothing to destroy; otherwise the adapter's DestroyAd runs
		// later on the handler, not inside this call.
		if (sInterstitial != null) {
			sInterstitial.handler.post(new DestroyRunnable(sInterstitial));
		}
	}

	/**
	 * 设置包含插屏广告的ViewGroup，请在显示插屏广告之前调用。
	 * 
	 * @param interstitialAdContainer
	 *            包含插屏广告的ViewGroup。
	 */
	public static void setInterstitialAdContainer(
			ViewGroup interstitialAdContainer) {
		if (sInterstitial != null) {
			// If the activity has been collected, no wrapper is added and the old container
			// reference stays.
			Activity activity = sInterstitial.activityReference.get();
			if (activity != null) {
				// Ads go into a fresh wrap-content LinearLayout centred horizontally in the
				// caller's container, and each call adds another wrapper.
				LinearLayout mLayout = new LinearLayout(activity);
				LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				mParams.gravity = Gravity.CENTER_HORIZONTAL;
				interstitialAdContainer.addView(mLayout, mParams);
				sInterstitial.interstitialAdContainerReference = new WeakReference<LinearLayout>(
						mLayout);
			}
		}
	}

	/**
	 * 显示一个插屏广告，插屏广告将在底层自动缓存，因此不需要再另外进行缓存。
	 * 
	 * @param activity
	 *            当前的Activity
	 */
	public static void show(Activity activity) {
		if (sInterstitial != null) {
			if (activity != null) {
				// A call without a delay restores the 3000 ms window, undoing any value left by
				// show(Activity, long).
				sInterstitial.mDelay = SHOW_DELAY;
				// The reference is replaced only when a different activity is passed, so later
				// loading hands the current activity to the connectivity check.
				if (activity != sInterstitial.activityReference.get()) {
					sInterstitial.activityReference.clear();
					sInterstitial.activityReference = new WeakReference<Activity>(
							activity);
				}
				sInterstitial.handler.post(new ShowAdRunnable(sInterstitial));
			}
		}
	}

	/**
	 * 显示一个插屏广告，插屏广告将在底层自动缓存，因此不需要再另外进行缓存。
	 * 
	 * @param activity
	 *            当前的Activity
	 * @param delay
	 *            显示的时间，以毫秒为单位。
	 */
	public static void show(Activity activity, long delay) {
		if (sInterstitial != null) {
			if (activity != null) {
				// The window bounds the retry chain. With a delay of 1000, attempts run at elapsed
				// 0, 500 and 1000 ms, three in all; a delay of 0 or less gives a single attempt.
				sInterstitial.mDelay = delay;
				if (activity != sInterstitial.activityReference.get()) {
					sInterstitial.activityReference.clear();
					sInterstitial.activityReference = new WeakReference<Activity>(
							activity);
				}
				sInterstitial.handler.post(new ShowAdRunnable(sInterstitial));
			}
		}
	}

	/**
	 * 加载广告。
	 */
	public void loadAd() {
		DebugLog.i("Loading interstitial Ad");
		// Both values are re-read from AdManager on every load, so each new cycle picks up changed
		// settings.
		extra = adManager.getExtra();
		ration = adManager.getInterstitialRation();
		handler.post(new HandleAdRunnable(this));
	}

	/**
	 * 加载高优先级广告。
	 */
	public void loadPriAd() {
		DebugLog.i("loading high priority interstitial Ad");
		// Only the ration changes; extra keeps whatever the last loadAd stored.
		ration = adManager.getInterstitialRollover();
		handler.post(new HandleAdRunnable(this));
	}

	/**
	 * 立即加载一个新的广告。
	 */
	public void loadThreadedNow() {
		// Runs loadAd on the scheduler thread with no delay; loadAd then posts the real loading
		// back to the handler.
		scheduler.schedule(new LoadAdRunnable(this), 0, TimeUnit.SECONDS);
	}

	/**
	 * 根据周期规定的时间加载一个新的广告。
	 */
	public void loadThreadedDelayed() {
		DebugLog.d("Will call handleAdLoading() in " + extra.cycleTime
				+ " seconds");
		// cycleTime is taken as seconds: a value of 30 schedules the next loadAd 30 s from now.
		scheduler.schedule(new LoadAdRunnable(this), extra.cycleTime,
				TimeUnit.SECONDS);
	}

	/**
	 * 真正开始加载广告，广告将在UI线程中进行。
	 */
	private void handleAdLoading() {
		// With no ration, wait a whole cycle and then fetch a fresh one through loadAd.
		if (ration == null) {
			DebugLog.e("interstitial ration is null!");
			loadThreadedDelayed();
			return;
		}
		// Check for internet connection before starting new ad request
		if (!AdManager.isConnectInternet(this.activityReference.get())) {
			// Retry with the high priority ad in another 5 seconds.
			scheduler.schedule(new LoadPriAdRunnable(this), 5,
					TimeUnit.SECONDS);
			return;
		}

		String rationInfo = String.format("Loading interstitial ad:\nname: %s",
				ration.name);
		DebugLog.d(rationInfo);
		try {
			InterstitialAdAdapter.loadAD(this, ration);
		} catch (Throwable e) {
			DebugLog.w("Caught an exception in adapter:", e);
			// A failing adapter falls back at once to the rollover ration, which posts another
			// load to the handler.
			loadPriAd();
		}
	}

	/**
	 * 真正显示插屏的过程，显示过程在UI线程中完成。
	 */
	private void handleAdShowing() {
		// ShowAd is the left operand, so it is tried even after the window has run out. With the
		// 3000 ms default, attempts run at elapsed 0, 500, … 3000, seven in all, spread over about
		// three seconds.
		try {
			// 成功显示广告或已超出显示时间，停止显示广告。
			if (InterstitialAdAdapter.ShowAd() || elapsedTime >= mDelay) {
				elapsedTime = 0; // RESET ELAPSED TIME
			} else {
				elapsedTime += SHOW_AD_INTERVAL;
				// Retries run on the handler too, as the adapters' view code needs.
				handler.postDelayed(new ShowAdRunnable(this), SHOW_AD_INTERVAL);
			}
		} catch (Throwable e) {
			// An exception ends the retry loop, so the next show starts from zero.
			elapsedTime = 0;
			DebugLog.w("Caught an exception in adapter:", e);
		}
	}

	/**
	 * 真正销毁广告的过程，销毁过程在UI线程中完成。
	 */
	private void handleDestroy() {
		try {
			InterstitialAdAdapter.DestroyAd();
		} catch (Throwable e) {
			DebugLog.w("Caught an exception in adapter:", e);
		}
	}

	/**
	 * 用于计算统计率
	 */
	public void reportImpression() {
		DebugLog.i("report interstitialAd impression:" + ration.name);
		countImpression();
	}

	/**
	 * 用于计算统计率
	 */
	private void countImpression() {
		// With no ration there is nothing to report and no ping is sent. The timestamp is
		// milliseconds divided by 1000 and truncated, so 12,345 ms gives 12.
		if (ration != null) {
			// Count impression
			String urlStr = String.format(AdViewUtil.urlImpression,
					adManager.keyAdView, ration.nid,
					ration.type, 0, "hello", 193,
					adManager.mSimulator, adManager.keyDev,
					(new Date().getTime()) / 1000);
			DebugLog.i(urlStr);
			// Sent on the scheduler thread, queued behind any pending loads.
			scheduler.schedule(new PingUrlRunnable(urlStr), 0,
					TimeUnit.SECONDS);
		}
	}

	/**
	 * 销毁广告的Runnable类。
	 */
	private static class DestroyRunnable implements Runnable {
		/**
		 * Weak, so a queued task never keeps the instance alive; run() skips its step once the
		 * instance has been collected.
		 */
		private WeakReference<InterstitialAd> interstitialAdReference;

		public DestroyRunnable(InterstitialAd interstitialAd) {
			interstitialAdReference = new WeakReference<InterstitialAd>(
					interstitialAd);
		}

		public void run() {
			InterstitialAd interstitialAd = interstitialAdReference.get();
			if (interstitialAd != null) {
				interstitialAd.handleDestroy();
			}
		}
	}

	/**
	 * 显示广告的Runnable类。
	 */
	private static class ShowAdRunnable implements Runnable {
		private WeakReference<InterstitialAd> interstitialAdReference;

		public ShowAdRunnable(InterstitialAd interstitialAd) {
			interstitialAdReference = new WeakReference<InterstitialAd>(
					interstitialAd);
		}

		/**
		 * Serves both the first show attempt and each 500 ms retry.
		 */
		public void run() {
			InterstitialAd interstitialAd = interstitialAdReference.get();
			if (interstitialAd != null) {
				interstitialAd.handleAdShowing();
			}
		}
	}

	/**
	 * 处理广告的Runnable类。
	 */
	private static class HandleAdRunnable implements Runnable {
		private WeakReference<InterstitialAd> interstitialAdReference;

		public HandleAdRunnable(InterstitialAd interstitialAd) {
			interstitialAdReference = new WeakReference<InterstitialAd>(
					interstitialAd);
		}

		/**
		 * Runs on the handler, as posted by loadAd and loadPriAd.
		 */
		public void run() {
			InterstitialAd interstitialAd = interstitialAdReference.get();
			if (interstitialAd != null) {
				interstitialAd.handleAdLoading();
			}
		}
	}

	/**
	 * 加载广告的Runnable类。
	 */
	private static class LoadAdRunnable implements Runnable {
		private WeakReference<InterstitialAd> interstitialAdReference;

		public LoadAdRunnable(InterstitialAd interstitialAd) {
			interstitialAdReference = new WeakReference<InterstitialAd>(
					interstitialAd);
		}

		/**
		 * Scheduled by loadThreadedNow and loadThreadedDelayed, so it runs on the scheduler
		 * thread.
		 */
		public void run() {
			InterstitialAd interstitialAd = interstitialAdReference.get();
			if (interstitialAd != null) {
				interstitialAd.loadAd();
			}
		}
	}

	/**
	 * 加载高级广告的Runnable类。
	 */
	private static class LoadPriAdRunnable implements Runnable {
		private WeakReference<InterstitialAd> interstitialAdReference;

		public LoadPriAdRunnable(InterstitialAd interstitialAd) {
			interstitialAdReference = new WeakReference<InterstitialAd>(
					interstitialAd);
		}

		/**
		 * Scheduled by the five-second offline retry in handleAdLoading.
		 */
		public void run() {
			InterstitialAd interstitialAd = interstitialAdReference.get();
			if (interstitialAd != null) {
				interstitialAd.loadPriAd();
			}
		}
	}

	/**
	 * 加载URL的Runnable类。
	 */
	static class PingUrlRunnable implements Runnable {
		/**
		 * Fully formatted impression URL built by countImpression.
		 */
		private String url;

		public PingUrlRunnable(String url) {
			this.url = url;
		}

		public void run() {
			// A new client is made for each ping, and its connection manager is shut down after
			// the request whether it succeeded or an error was logged.
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
			try {
				// The response is never read; only sending the request matters.
				httpClient.execute(httpGet);
			} catch (ClientProtocolException e) {
				DebugLog.e(
						"Caught ClientProtocolException in InterstitialAd PingUrlRunnable",
						e);
			} catch (IOException e) {
				DebugLog.e(
						"Caught IOException in InterstitialAd PingUrlRunnable",
						e);
			}
			httpClient.getConnectionManager().shutdown();
		}

	}

}
