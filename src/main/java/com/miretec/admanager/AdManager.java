/*
 * Loads a JSON configuration from the ad server into four Category objects and hands out rations
 * from them, always under the instance lock. A caller first asks for a ration chosen by weight.
 * That pick also sets up a rollover of the other rations, ordered by priority. After a failure the
 * caller takes rollover rations one at a time, and after a success resetBannerRollover ends the
 * rollover. Every pick method calls loadConfig first, while the rollover and delete methods use
 * whatever configuration is already loaded.
 */
package com.miretec.admanager;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.miretec.admanager.banner.adapters.BannerAdapter;
import com.miretec.admanager.obj.Extra;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.AdViewUtil;
import com.miretec.admanager.util.DebugLog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton that holds the ad configuration of one app key (extra and the rations of the banner,
 * interstitial, offer and wall categories), hands out rations by weight or, after a failure, by
 * priority, and keeps the SDK flags that the adapters share. The configuration is fetched from the
 * ad server by the first thread that needs it, and again after a new Banner in
 * UpdateMode.EVERYTIME.
 */
public class AdManager {
	private static AdManager sInstance = null;
	/**
	 * One generator shared by all categories; pick() only uses it from inside AdManager's
	 * synchronized methods.
	 */
	private static final Random random = new Random();
	/**
	 * Runs the adapters' work on the main thread.
	 */
	public Handler handler;
	/**
	 * App key; loadConfig formats it into the config URL, so init should run before the first
	 * ration request.
	 */
	public String keyAdView;
	/**
	 * The device's ANDROID_ID, sent as dev in impression URLs.
	 */
	public String keyDev;
	/**
	 * 1 when init saw an emulator build, else 0; sent as simulator in impression URLs.
	 */
	public int mSimulator = 0;

	/**
	 * Guarded by the instance lock; it becomes true only after a fetch that parsed completely.
	 */
	private boolean configLoaded = false;
	/**
	 * These start empty, so requests before a successful fetch get null rations and the default
	 * cycle time of Extra.
	 */
	private Extra extra = new Extra();
	private Category banner = new Category();
	private Category interstitial = new Category();
	private Category offer = new Category();
	private Category wall = new Category();

	/**
	 * Plain flags shared by the adapters; unlike the configuration, they are read and written
	 * without the lock.
	 */
	private boolean aduuInit = false;
	private boolean qumiInit = false;
	private boolean yijifenInit = false;
	private boolean wapsDestroyed = false;
	private boolean yijifenDestroyed = false;

	/**
	 * The handler is bound to the main looper, so the instance can be created on any thread and
	 * still posts to the UI thread.
	 */
	private AdManager() {
		handler = new Handler(Looper.getMainLooper());
	}

	public static AdManager getInstance() {
		if (sInstance == null) {
			sInstance = new AdManager();
		}
		return sInstance;
	}

	/**
	 * 初始化广告，请在Activity的onCreate方法中调用。Each flag that is true initialises that singleton
	 * and starts its first load.
	 */
	public void init(Activity activity, String keyAdView, boolean interstitial,
			boolean offer, boolean wall) {
		this.keyAdView = keyAdView;
		// keyAdView and keyDev are set here, before any of the loads below start.
		keyDev = Settings.Secure.getString(activity.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// The build counts as an emulator when its fingerprint starts with "generic" or its
		// product name contains "sdk".
		mSimulator = (Build.FINGERPRINT.startsWith("generic") || Build.PRODUCT
				.contains("sdk")) ? 1 : 0;
		if (interstitial) {
			InterstitialAd.getInstance().init(activity);
			InterstitialAd.getInstance().loadThreadedNow();
		}
		if (offer) {
			Offer.getInstance().init(activity);
			Offer.getInstance().loadThreadedNow();
		}
		if (wall) {
			Wall.getInstance().init(activity);
			Wall.getInstance().loadThreadedNow();
		}
	}

	/**
	 * 销毁广告，请在Activity的onDestroy方法中调用。
	 */
	public static void destroy() {
		// Only the three other singletons and the banner adapter are released; this instance and
		// its loaded configuration stay as they are.
		InterstitialAd.destroy();
		Offer.destroy();
		Wall.destroy();
		BannerAdapter.onRelease();
	}

	public static boolean isConnectInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the result is null, which counts as not connected.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Makes the next request for extra or a ration fetch the configuration again.
	 */
	synchronized void expireConfig() {
		configLoaded = false;
	}

	/**
	 * Fetches the configuration unless it is loaded. A failed fetch keeps the old one and is tried
	 * again on the next request.
	 */
	private synchronized void loadConfig() {
		if (configLoaded) {
			return;
		}
		try {
			InputStream in = new URL(String.format(AdViewUtil.urlConfig,
					keyAdView)).openStream();
			// The \A delimiter matches only at the start of the input, so next() returns the whole
			// body as one token. An empty body makes next() throw, which the catch below handles.
			JSONObject json = new JSONObject(new Scanner(in, "UTF-8")
					.useDelimiter("\\A").next());
			in.close();
			// If "extra" or its "cycleTime" is missing, getJSONObject or getInt throws here. At
			// that point extra already holds a fresh default Extra, while the four categories keep
			// their old rations.
			extra = new Extra();
			extra.cycleTime = json.getJSONObject("extra").getInt("cycleTime");
			// optJSONArray gives null for a missing or non-array key, which yields an empty
			// Category whose picks return null.
			banner = new Category(json.optJSONArray("banner"));
			interstitial = new Category(json.optJSONArray("interstitial"));
			offer = new Category(json.optJSONArray("offer"));
			wall = new Category(json.optJSONArray("wall"));
			// Set last, so any exception above leaves configLoaded false and the next request
			// fetches again.
			configLoaded = true;
		} catch (Exception e) {
			DebugLog.e("Caught an exception while fetching the ad config", e);
		}
	}

	public synchronized Extra getExtra() {
		loadConfig();
		return extra;
	}

	/**
	 * The banner rations of the configuration, as TestModeActivity lists them.
	 */
	public synchronized List<Ration> getBannerRations() {
		loadConfig();
		// This is the live list of the current Category: delete changes it, and a later reload
		// replaces the Category without touching this list.
		return banner.rations;
	}

	public synchronized Ration getBannerRation() {
		loadConfig();
		return banner.pick();
	}

	public synchronized Ration getInterstitialRation() {
		loadConfig();
		return interstitial.pick();
	}

	public synchronized Ration getOfferRation() {
		loadConfig();
		return offer.pick();
	}

	public synchronized Ration getWallRation() {
		loadConfig();
		return wall.pick();
	}

	/**
	 * The rollover getters never load the configuration. They return the next ration of the
	 * rollover that the last pick or resetRollover_pri set up, or null.
	 */
	public synchronized Ration getBannerRollover() {
		return banner.next();
	}

	public synchronized Ration getInterstitialRollover() {
		return interstitial.next();
	}

	public synchronized Ration getOfferRollover() {
		return offer.next();
	}

	public synchronized Ration getWallRollover() {
		return wall.next();
	}

	/**
	 * Removes the ration from the pool and from any running rollover, so neither a later pick nor
	 * next() returns it until a reload rebuilds the category.
	 */
	public synchronized void deleteInvalidBannerRation(Ration ration) {
		banner.delete(ration);
	}

	public synchronized void deleteInvalidInterstitialRation(Ration ration) {
		interstitial.delete(ration);
	}

	public synchronized void deleteInvalidOfferRation(Ration ration) {
		offer.delete(ration);
	}

	public synchronized void deleteInvalidWallRation(Ration ration) {
		wall.delete(ration);
	}

	/**
	 * Called when a banner ad failed: starts a priority rollover unless one is running.
	 */
	public synchronized void resetRollover_pri() {
		// pick() already starts a rollover, so this only acts after resetBannerRollover has
		// cleared it. A used-up rollover is an empty list, not null, so it is not restarted here.
		if (banner.rollover == null) {
			banner.startRollover();
		}
	}

	/**
	 * Called when a banner ad was shown: ends the priority rollover.
	 */
	public synchronized void resetBannerRollover() {
		// Once this is cleared, a failure before the next pick starts a fresh rollover, which
		// again leaves out current.
		banner.rollover = null;
	}

	public boolean getAduuInit() {
		return aduuInit;
	}

	public void setAduuInit(boolean aduuInit) {
		this.aduuInit = aduuInit;
	}

	public boolean getQumiInit() {
		return qumiInit;
	}

	public void setQumiInit(boolean qumiInit) {
		this.qumiInit = qumiInit;
	}

	public boolean getYijifenInit() {
		return yijifenInit;
	}

	public void setYijifenInit(boolean yijifenInit) {
		this.yijifenInit = yijifenInit;
	}

	public boolean getWapsDestroyed() {
		return wapsDestroyed;
	}

	public void setWapsDestroyed(boolean wapsDestroyed) {
		this.wapsDestroyed = wapsDestroyed;
	}

	public boolean getYijifenDestroyed() {
		return yijifenDestroyed;
	}

	public void setYijifenDestroyed(boolean yijifenDestroyed) {
		this.yijifenDestroyed = yijifenDestroyed;
	}

	/**
	 * The rations of one category. The rollover holds the rations not yet tried since the last
	 * pick, lowest priority value first; it is null when no rollover runs.
	 */
	private static class Category {
		/**
		 * All rations of the category, in config order; picks and rollovers draw from this list.
		 */
		List<Ration> rations = new ArrayList<Ration>();
		List<Ration> rollover;
		/**
		 * The last ration handed out by pick or next; startRollover leaves it out of the rollover.
		 */
		Ration current;

		Category() {
		}

		Category(JSONArray array) {
			// A null array leaves the list empty; fields missing from an entry take the defaults
			// of optString and optInt.
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				Ration r = new Ration();
				r.nid = o.optString("nid");
				r.type = o.optInt("type");
				r.name = o.optString("name");
				r.weight = o.optInt("weight");
				r.priority = o.optInt("priority");
				r.key = o.optString("key");
				r.key2 = o.optString("key2");
				r.key3 = o.optString("key3");
				rations.add(r);
			}
		}

		/**
		 * Picks a ration at random, each with a chance of its weight in the sum of the weights,
		 * and starts the rollover over the others.
		 */
		Ration pick() {
			int total = 0;
			for (Ration r : rations) {
				total += r.weight;
			}
			current = null;
			// Example: weights 2, 3 and 5 give a total of 10. A draw of n = 4 drops to 2 after the
			// first ration and to -1 after the second, so the second is picked, a 3-in-10 chance.
			// A ration of weight 0 is never picked, and with a total of 0 or no rations current
			// stays null.
			int n = total > 0 ? random.nextInt(total) : 0;
			for (Ration r : rations) {
				n -= r.weight;
				if (n < 0) {
					current = r;
					break;
				}
			}
			// The rollover is rebuilt on every pick, so a priority run never outlasts the next
			// weighted pick.
			startRollover();
			return current;
		}

		void startRollover() {
			// The copy means that taking rations off the rollover leaves rations intact; after a
			// pick that found nothing, remove(null) removes nothing.
			rollover = new ArrayList<Ration>(rations);
			rollover.remove(current);
			// Sorted by ascending priority, and Collections.sort is stable, so equal priorities
			// keep config order. Example: priorities 3, 1, 2 are tried in the order 1, 2, 3.
			Collections.sort(rollover, new Comparator<Ration>() {
				public int compare(Ration a, Ration b) {
					return a.priority - b.priority;
				}
			});
		}

		/**
		 * The next ration by priority, or null when all were tried or no rollover runs.
		 */
		Ration next() {
			if (rollover == null || rollover.isEmpty()) {
				return null;
			}
			// Taken from the front, so each rollover ration is returned at most once until the
			// next startRollover.
			current = rollover.remove(0);
			return current;
		}

		void delete(Ration ration) {
			rations.remove(ration);
			if (rollover != null) {
				rollover.remove(ration);
			}
		}
	}
}
