/*
 * Singleton wrapper that loads, shows and destroys offer-wall ads and reads or spends the user's
 * points, each through OfferAdapter. Public calls post Runnables to the handler borrowed from
 * AdManager, so every adapter call runs on that handler's thread, and an exception it throws is
 * logged rather than passed to the caller. For loading, the one-thread scheduler triggers loadAd,
 * which posts handleAdLoading. A failed load falls back to the rollover ration, and an offline
 * check retries after five seconds. init must run before loading, because loading reads
 * activityReference without a null check.
 */
package com.miretec.admanager;

import android.app.Activity;
import android.os.Handler;

import com.miretec.admanager.obj.Extra;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.offer.adapters.OfferAdapter;
import com.miretec.admanager.util.DebugLog;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Offer {

	public WeakReference<Activity> activityReference;
	private static Offer sOffer = null;
	/**
	 * Set only by loadAd; loadThreadedDelayed needs it for cycleTime.
	 */
	private Extra extra;
	/**
	 * Ration for the next load: the regular choice from loadAd, or the rollover from loadPriAd.
	 */
	private Ration ration;
	public ScheduledExecutorService scheduler = Executors
			.newScheduledThreadPool(1);
	public AdManager adManager;
	public Handler handler;

	/**
	 * Takes AdManager's handler once; the null checks in show and in the points calls test this
	 * captured value.
	 */
	private Offer() {
		adManager = AdManager.getInstance();
		handler = adManager.handler;
	}

	/**
	 * 初始化精品推荐，请在Activity的onCreate方法中调用。
	 * 
	 * @param activity
	 *            app中的任意一个Activity。
	 */
	public void init(Activity activity) {
		activityReference = new WeakReference<Activity>(activity);
	}

	/**
	 * 获取精品推荐的实例。
	 * 
	 * @return 精品推荐的实例。
	 */
	public static Offer getInstance() {
		// Created lazily on first use, with no locking; later calls return the same instance.
		if (sOffer == null) {
			sOffer = new Offer();
		}
		return sOffer;
	}

	/**
	 * 销毁精品推荐，请在Activity的onDestroy方法中调用。
	 */
	public static void destroy() {
		if (sOffer != null) {
			sOffer.handler.post(new DestroyRunnable(sOffer));
		}
	}

	/**
	 * 显示一个精品推荐广告，精品推荐将在底层自动缓存，因此不需要再另外进行缓存。
	 */
	public void show() {
		// There is no retry loop here: ShowAd is called once, and a failure is only logged.
		if (handler != null) {
			handler.post(new ShowAdRunnable(this));
		}
	}

	/**
	 * 获得积分。
	 */
	public void getPoints(OfferNotifier notifier) {
		// The notifier is held strongly until the posted task runs, and it is handed to the
		// adapter unchanged.
		if (handler != null) {
			handler.post(new GetPointsRunnable(this, notifier));
		}
	}

	/**
	 * 消费积分。
	 */
	public void spendPoints(int points) {
		if (handler != null) {
			// The amount goes to the adapter as given; no range check happens here.
			handler.post(new SpendPointsRunnable(this, points));
		}
	}

	public void loadAd() {
		DebugLog.i("Loading offer Ad");
		extra = adManager.getExtra();
		// Both values are re-read on every load, so each cycle uses AdManager's current settings.
		ration = adManager.getOfferRation();

		handler.post(new HandleAdRunnable(this));
	}

	private void loadPriAd() {
		DebugLog.i("loading high priority offer Ad");
		// Only the ration changes; extra stays as the last loadAd left it.
		ration = adManager.getOfferRollover();
		handler.post(new HandleAdRunnable(this));
	}

	public void loadThreadedNow() {
		scheduler.schedule(new LoadAdRunnable(this), 0, TimeUnit.SECONDS);
	}

	public void loadThreadedDelayed() {
		DebugLog.d("Will call handleAdLoading() in " + extra.cycleTime
				+ " seconds");
		// cycleTime counts seconds: a value of 60 means the next loadAd runs in one minute.
		scheduler.schedule(new LoadAdRunnable(this), extra.cycleTime,
				TimeUnit.SECONDS);
	}

	private void handleAdLoading() {
		// With no ration, wait a full cycle and then fetch a new one through loadAd.
		if (ration == null) {
			DebugLog.e("offer ration is null!");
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

		String rationInfo = String.format("Loading offer ad:\nname: %s",
				ration.name);
		DebugLog.d(rationInfo);
		try {
			// If the adapter fails, switch to the rollover ration and post another load at once.
			OfferAdapter.loadAD(this, ration);
		} catch (Throwable e) {
			DebugLog.w("Caught an exception in adapter:", e);
			loadPriAd();
		}
	}

	/**
	 * 真正显示精品推荐的过程，显示过程在UI线程中完成。
	 */
	private void handleAdShowing() {
		try {
			OfferAdapter.ShowAd();
		} catch (Throwable e) {
			DebugLog.w("Caught an exception in adapter:", e);
		}
	}

	/**
	 * 真正销毁精品推荐的过程，销毁过程在UI线程中完成。
	 */
	private void handleDestroy() {
		try {
			OfferAdapter.DestroyAd();
		} catch (Throwable e) {
			DebugLog.w("Caught an exception in adapter:", e);
		}
	}

	/**
	 * 获得积分。
	 */
	private void handleGetPoints(OfferNotifier notifier) {
		try {
			OfferAdapter.GetPoints(notifier);
		} catch (Throwable e) {
			DebugLog.w("Caught an exception in adapter:", e);
		}
	}

	/**
	 * 消费积分。
	 */
	private void handleSpendPoints(int points) {
		try {
			OfferAdapter.SpendPoints(points);
		} catch (Throwable e) {
			DebugLog.w("Caught an exception in adapter:", e);
		}
	}

	/**
	 * 销毁精品推荐的Runnable类。
	 */
	private static class DestroyRunnable implements Runnable {
		/**
		 * Weak, as in every task here, so a task whose Offer has been collected does nothing.
		 */
		private WeakReference<Offer> offerReference;

		public DestroyRunnable(Offer offer) {
			offerReference = new WeakReference<Offer>(offer);
		}

		public void run() {
			Offer offer = offerReference.get();
			if (offer != null) {
				offer.handleDestroy();
			}
		}
	}

	/**
	 * 显示精品推荐的Runnable类。
	 */
	private static class ShowAdRunnable implements Runnable {
		private WeakReference<Offer> offerReference;

		public ShowAdRunnable(Offer offer) {
			offerReference = new WeakReference<Offer>(offer);
		}

		public void run() {
			Offer offer = offerReference.get();
			if (offer != null) {
				offer.handleAdShowing();
			}
		}
	}

	/**
	 * 处理精品推荐的Runnable类。
	 */
	private static class HandleAdRunnable implements Runnable {
		private WeakReference<Offer> offerReference;

		public HandleAdRunnable(Offer offer) {
			offerReference = new WeakReference<Offer>(offer);
		}

		public void run() {
			Offer offer = offerReference.get();
			if (offer != null) {
				offer.handleAdLoading();
			}
		}
	}

	/**
	 * 加载精品推荐的Runnable类。
	 */
	private static class LoadAdRunnable implements Runnable {
		private WeakReference<Offer> offerReference;

		public LoadAdRunnable(Offer offer) {
			offerReference = new WeakReference<Offer>(offer);
		}

		public void run() {
			Offer offer = offerReference.get();
			if (offer != null) {
				offer.loadAd();
			}
		}
	}

	/**
	 * 加载高级精品推荐的Runnable类。
	 */
	private static class LoadPriAdRunnable implements Runnable {
		private WeakReference<Offer> offerReference;

		public LoadPriAdRunnable(Offer offer) {
			offerReference = new WeakReference<Offer>(offer);
		}

		public void run() {
			Offer offer = offerReference.get();
			if (offer != null) {
				offer.loadPriAd();
			}
		}
	}

	/**
	 * 获得积分的Runnable类。
	 */
	private static class GetPointsRunnable implements Runnable {
		private WeakReference<Offer> offerReference;
		/**
		 * Held strongly so the caller's notifier survives until the adapter receives it.
		 */
		private OfferNotifier notifier;

		public GetPointsRunnable(Offer offer, OfferNotifier notifier) {
			offerReference = new WeakReference<Offer>(offer);
			this.notifier = notifier;
		}

		public void run() {
			Offer offer = offerReference.get();
			if (offer != null) {
				offer.handleGetPoints(notifier);
			}
		}
	}

	/**
	 * 消费积分的Runnable类。
	 */
	private static class SpendPointsRunnable implements Runnable {
		private WeakReference<Offer> offerReference;
		private int points;

		public SpendPointsRunnable(Offer offer, int points) {
			offerReference = new WeakReference<Offer>(offer);
			this.points = points;
		}

		public void run() {
			Offer offer = offerReference.get();
			if (offer != null) {
				offer.handleSpendPoints(points);
			}
		}
	}
}
