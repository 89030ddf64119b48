/*
 * Connects the offer wall to the Waps AppConnect SDK under network type 200, registered only when
 * cn.waps.AppConnect is present. Every method reads the activity through the weak Offer reference
 * and does nothing once it is gone. A wapsDestroyed flag on the shared adManager pairs load with
 * destroy: load clears the flag, and destroy closes AppConnect only while it is clear, then sets
 * it.
 */
package com.miretec.admanager.offer.adapters;

import android.app.Activity;

import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.Offer;
import com.miretec.admanager.OfferNotifier;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;

public class WapsAdapter extends OfferAdapter {

	private static int networkType() {
		return 200;
	}

	public static void load(AdRegistry adRegistry) {
		try {
			Class<?> c = Class.forName("cn.waps.AppConnect");
			if (c != null)
				adRegistry.registerOfferClass(networkType(), WapsAdapter.class);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public void initAdapter(Offer offer, Ration ration) {
	}

	@Override
	public void load() {
		DebugLog.d("Load Waps Offer");
		Offer offer = offerReference.get();
		if (offer != null) {
			Activity activity = offer.activityReference.get();
			if (activity != null) {
				// Called only for its effect on the SDK. The returned instance is dropped and
				// fetched again by each later method.
				AppConnect.getInstance(activity);
				// Clearing the flag lets the next destroy close this connection.
				offer.adManager.setWapsDestroyed(false);
			}
		}
	}

	@Override
	public void show() {
		DebugLog.d("Show Waps Offers wall");
		Offer offer = offerReference.get();
		if (offer != null) {
			Activity activity = offer.activityReference.get();
			if (activity != null) {
				AppConnect.getInstance(activity).showAppOffers(activity);
			}
		}
	}

	@Override
	public void getPoints(final OfferNotifier offerNotifier) {
		DebugLog.d("Get Waps points");
		Offer offer = offerReference.get();
		if (offer != null) {
			Activity activity = offer.activityReference.get();
			if (activity != null) {
				AppConnect.getInstance(activity).getPoints(
						new UpdatePointsNotifier() {

							@Override
							public void getUpdatePoints(
									String currencyName, int pointTotal) {
								// Forwards the reported total, not a change in points.
								// currencyName is ignored.
								offerNotifier.onReceivedGold(pointTotal);
							}

							@Override
							public void getUpdatePointsFailed(String error) {
							}
						});
			}
		}
	}

	@Override
	public void spendPoints(int totalSpent) {
		DebugLog.d("Spend Waps points: " + totalSpent);
		Offer offer = offerReference.get();
		if (offer != null) {
			Activity activity = offer.activityReference.get();
			if (activity != null) {
				// Both callbacks are empty, so neither the new balance nor a failure reaches the
				// caller.
				AppConnect.getInstance(activity).spendPoints(totalSpent,
						new UpdatePointsNotifier() {

							@Override
							public void getUpdatePoints(
									String currencyName, int pointTotal) {
							}

							@Override
							public void getUpdatePointsFailed(String error) {
							}
						});
			}
		}
	}

	@Override
	public void destroy() {
		Offer offer = offerReference.get();
		if (offer != null) {
			Activity activity = offer.activityReference.get();
			// Repeated destroy calls close AppConnect at most once per load: the second call sees
			// the flag set and skips.
			if (activity != null && !offer.adManager.getWapsDestroyed()) {
				DebugLog.d("Destroy Waps QuitPop");
				AppConnect.getInstance(activity).close();
				offer.adManager.setWapsDestroyed(true);
			}
		}
	}
}
