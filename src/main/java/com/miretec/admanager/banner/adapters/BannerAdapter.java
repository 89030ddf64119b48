/*
 * Base class for banner network adapters, plus the dispatcher that picks one. The static handle
 * looks up the adapter class registered for ration.type, builds it through its public no-argument
 * constructor, calls setParameters and then initAdapter, and runs its handle. Without an adapter
 * the ration is deleted from AdManager and the banner rotates at once. The last adapter chosen
 * sits in a static field that onRelease and onClickAd use. startTimer arms a one-shot 5-second
 * timer that calls requestTimeOut, and shutdownTimer cancels it.
 */
package com.miretec.admanager.banner.adapters;

import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.Banner;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BannerAdapter {
	protected WeakReference<Banner> bannerReference;
	protected Ration ration;
	/**
	 * Replaced on every dispatch, by null too when lookup fails, so it always refers to the latest
	 * ration's adapter.
	 */
	static BannerAdapter adapter;
	private Timer reqTimeListenerTimer;

	public BannerAdapter() {

	}

	public BannerAdapter(Banner adViewLayout, Ration r) {
		setParameters(adViewLayout, r);
	}

	public void setParameters(Banner adViewLayout, Ration r) {
		bannerReference = new WeakReference<Banner>(adViewLayout);
		ration = r;
	}

	private static BannerAdapter getAdapter(Banner adViewLayout, Ration ration) {
		AdRegistry registry = AdRegistry.getInstance();
		// Null when no adapter class was registered for this type.
		Class<? extends BannerAdapter> adapterClass = registry.adapterClassForAdType(ration.type);
		return (adapterClass != null) ? getNetworkAdapter(adapterClass, adViewLayout, ration) : unknownAdNetwork(
				adViewLayout, ration);
	}

	private static BannerAdapter getNetworkAdapter(Class<? extends BannerAdapter> adapterClass, Banner adViewLayout,
			Ration ration) {
		BannerAdapter adapter = null;
		// A failure looking up or running the constructor is swallowed and leaves adapter null,
		// which handle treats like an unknown type.
		try {
			Constructor<? extends BannerAdapter> constructor = adapterClass.getConstructor();
			adapter = constructor.newInstance();
			adapter.setParameters(adViewLayout, ration);
			adapter.initAdapter(adViewLayout, ration);
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		} catch (InvocationTargetException e) {
		} catch (IllegalAccessException e) {
		} catch (InstantiationException e) {
		}

		return adapter;
	}

	private static BannerAdapter unknownAdNetwork(Banner adViewLayout, Ration ration) {
		DebugLog.w("Unsupported ration type: " + ration.type);
		return null;
	}

	public static void handle(Banner adViewLayout, Ration ration) {
		adapter = getAdapter(adViewLayout, ration);

		if (adapter != null) {
			DebugLog.d("Valid adapter, calling handle()");
			adapter.handle();
		} else {
			// An unusable ration is removed, and rotation happens now instead of after a cycle.
			adViewLayout.adManager.deleteInvalidBannerRation(ration);
			adViewLayout.rotateThreadedNow();
		}
	}

	public static void onRelease() {
		if (adapter != null) {
			// The banner may already be collected, in which case release gets null.
			adapter.release(adapter.bannerReference.get());
		}
	}

	public void startTimer() {
		// Cancels any earlier timer so each adapter has at most one timeout pending.
		if (reqTimeListenerTimer != null) {
			reqTimeListenerTimer.cancel();
			reqTimeListenerTimer = null;
		}
		reqTimeListenerTimer = new Timer();
		final TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				requestTimeOut();
			}
		};
		// Fires once after 5000 ms on the Timer's own thread, so requestTimeOut runs off the main
		// thread.
		reqTimeListenerTimer.schedule(timerTask, 5 * 1000);
	}

	public void shutdownTimer() {
		if (reqTimeListenerTimer != null) {
			reqTimeListenerTimer.cancel();
			reqTimeListenerTimer = null;
		}
	}

	public abstract void handle();

	public abstract void initAdapter(Banner adViewLayout, Ration ration);

	/**
	 * Throws when no adapter is set, for example before the first dispatch or after a failed
	 * lookup.
	 */
	public static void onClickAd() throws Throwable {
		if (adapter != null) {
			adapter.click();
		} else {
			throw new Exception("On Click failed");
		}
	}

	public void release(Banner adViewLayout) {
		
	}

	public void click() {

	}

	public void requestTimeOut() {

	}

}
