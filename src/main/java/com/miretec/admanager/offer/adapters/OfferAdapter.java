/*
 * Base class for offer-wall (points) network adapters, with a static front end. loadAD looks up
 * the class AdRegistry registered for the ration's type. It builds that class reflectively, calls
 * setParameters then initAdapter, stores it in the shared field and calls load. If no adapter
 * results, the ration is deleted and the Offer loads again. ShowAd, GetPoints, SpendPoints and
 * DestroyAd forward to the stored adapter and do nothing while it is null, so loadAD must run
 * first.
 */
package com.miretec.admanager.offer.adapters;

import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.Offer;
import com.miretec.admanager.OfferNotifier;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

abstract public class OfferAdapter {

	/**
	 * One shared adapter: each loadAD replaces it, and the static ShowAd, GetPoints, SpendPoints
	 * and DestroyAd act only on the latest one.
	 */
	static OfferAdapter adapter;
	/**
	 * Weak so the adapter does not keep the Offer alive. Subclasses check get() for null before
	 * every use.
	 */
	protected WeakReference<Offer> offerReference;
	protected Ration ration;

	public OfferAdapter() {
	}

	public OfferAdapter(Offer offer, Ration ration) {
		setParameters(offer, ration);
	}

	public void setParameters(Offer offer, Ration ration) {
		offerReference = new WeakReference<Offer>(offer);
		this.ration = ration;
	}

	private static OfferAdapter getAdapter(Offer offer, Ration ration) {
		Class<? extends OfferAdapter> adapterClass = AdRegistry.getInstance()
				.offerAdapterClassForAdType(ration.type);
		if (adapterClass != null)
			return getNetworkAdapter(adapterClass, offer, ration);

		// Logs the unsupported type and returns null, which sends loadAD into its
		// delete-and-reload branch.
		return unknownAdNetwork(ration);
	}

	private static OfferAdapter getNetworkAdapter(
			Class<? extends OfferAdapter> adapterClass, Offer offer,
			Ration ration) {
		OfferAdapter offerAdapter = null;
		try {
			// Requires a public no-argument constructor. The subclasses here declare none, so
			// their default one is used.
			Constructor<? extends OfferAdapter> constructor = adapterClass
					.getConstructor();
			offerAdapter = constructor.newInstance();
			offerAdapter.setParameters(offer, ration);
			// Called directly rather than through reflection, so an exception from initAdapter
			// propagates instead of being swallowed below.
			offerAdapter.initAdapter(offer, ration);
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		} catch (InvocationTargetException e) {
		} catch (IllegalAccessException e) {
		} catch (InstantiationException e) {
		}

		// Null when any reflective step failed. loadAD treats that the same as an unknown type.
		return offerAdapter;
	}

	private static OfferAdapter unknownAdNetwork(Ration ration) {
		DebugLog.w("Unsupported ration type: " + ration.type);
		return null;
	}

	public static void loadAD(Offer offer, Ration ration) {
		// Overwrites any earlier adapter without calling its destroy.
		adapter = getAdapter(offer, ration);
		if (adapter != null) {
			DebugLog.d("Valid offer adapter, calling load()");
			adapter.load();
		} else {
			// Drops the unusable ration before asking the Offer to load again.
			offer.adManager.deleteInvalidOfferRation(ration);
			offer.loadThreadedNow();
		}
	}

	public static void ShowAd() {
		if (adapter != null) {
			DebugLog.d("calling show() for offer");
			adapter.show();
		}
	}

	public static void GetPoints(OfferNotifier offerNotify) {
		if (adapter != null) {
			DebugLog.d("calling getPoints()");
			adapter.getPoints(offerNotify);
		}
	}

	public static void SpendPoints(int totalSpent) {
		if (adapter != null) {
			DebugLog.d("calling spendPoints()");
			adapter.spendPoints(totalSpent);
		}
	}

	public static void DestroyAd() {
		if (adapter != null) {
			DebugLog.d("calling destroy()");
			adapter.destroy();
		}
	}

	public abstract void initAdapter(Offer offer, Ration ration);

	public abstract void load();

	public abstract void show();

	public abstract void getPoints(OfferNotifier offerNotifier);

	public abstract void spendPoints(int totalSpent);

	public abstract void destroy();
}
