package com.miretec;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import adserver.AdServer;

import com.miretec.admanager.AdManager;
import com.miretec.admanager.AdTargeting;
import com.miretec.admanager.Banner;
import com.miretec.admanager.InterstitialAd;
import com.miretec.admanager.Offer;
import com.miretec.admanager.Wall;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Shared by the tests: the ad server stand-in with a config of the test's own, the singletons
 * reset between tests, and waiting for the ad schedulers while the main looper runs.
 */
public class TestSupport {

	/**
	 * Resets the ad manager's singletons and serves the given config JSON (single quotes allowed).
	 */
	public static void reset(String config) throws Exception {
		AdServer.start("stubs/adserver/config.json");
		if (config != null) {
			// Single quotes let tests write JSON without escaping: {'extra':{'cycleTime':1}}
			// becomes the same text with double quotes.
			AdServer.config = config.replace('\'', '"');
		}
		AdServer.impressions.clear();
		AdServer.configRequests.set(0);
		Object[][] singletons = { { InterstitialAd.class, "sInterstitial" }, { Offer.class, "sOffer" },
				{ Wall.class, "sWall" } };
		// Each scheduler is shut down before its instance is dropped, so tasks from an earlier
		// test do not run during the next one. Clearing the field makes getInstance build a fresh
		// instance.
		for (Object[] singleton : singletons) {
			Field instance = field((Class<?>) singleton[0], (String) singleton[1]);
			if (instance.get(null) != null) {
				((ScheduledExecutorService) field((Class<?>) singleton[0], "scheduler").get(instance.get(null)))
						.shutdownNow();
			}
			instance.set(null, null);
		}
		// Cleared too, so the next getInstance starts with no loaded configuration and empty
		// categories.
		field(AdManager.class, "sInstance").set(null, null);
		for (String adapter : new String[] { "banner.adapters.BannerAdapter",
				"interstitial.adapters.InterstitialAdAdapter",
				"offer.adapters.OfferAdapter", "wall.adapters.WallAdapter" }) {
			// The static adapter field of each adapter base class is cleared as well.
			field(Class.forName("com.miretec.admanager." + adapter), "adapter").set(null, null);
		}
		AdTargeting.setRunMode(AdTargeting.RunMode.NORMAL);
		AdTargeting.setUpdateMode(AdTargeting.UpdateMode.DEFAULT);
		Banner.isTest = false;
	}

	public static Field field(Class<?> c, String name) throws Exception {
		// getDeclaredField finds only fields declared in that class itself, and setAccessible
		// opens private ones.
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/**
	 * Runs the main looper, its clock keeping pace with real time, until the condition holds,
	 * failing after the given milliseconds.
	 */
	public static void waitFor(long millis, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + millis;
		// The condition is checked before the first wait, so one that already holds returns at
		// once; the timeout is only checked while it is false.
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in " + millis + " ms");
			}
			Thread.sleep(20);
			// Each pass sleeps 20 ms of real time and advances the looper clock by the same
			// amount.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/**
	 * Runs the main looper, its clock keeping pace with real time, for the given milliseconds.
	 */
	public static void run(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}
}
