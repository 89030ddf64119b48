/*
 * Connects the offer wall to the QuMi SDK under network type 45, registered only when
 * QuMiOfConnect is on the classpath. load connects with the ration's key and key2. show, getPoints
 * and spendPoints then reach the SDK through getQumiConnectInstance. Only getPoints forwards a
 * result: the point count goes to the OfferNotifier. Failure callbacks, and all callbacks from
 * show and spendPoints, are ignored.
 */
package com.miretec.admanager.offer.adapters;

import android.app.Activity;

import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.Offer;
import com.miretec.admanager.OfferNotifier;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;
import com.valneno.sdkoffer.QuMiNotifier;
import com.valneno.sdkoffer.QuMiOfConnect;

public class QumiAdapter extends OfferAdapter {

	private static int networkType() {
		return 45;
	}

	public static void load(AdRegistry adRegistry) {
		try {
			Class<?> c = Class.forName("com.valneno.sdkoffer.QuMiOfConnect");
			if (c != null)
				adRegistry.registerOfferClass(networkType(), QumiAdapter.class);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public void initAdapter(Offer offer, Ration ration) {
	}

	@Override
	public void load() {
		DebugLog.d("Load Qumi Offer");
		Offer offer = offerReference.get();
		if (offer != null) {
			Activity activity = offer.activityReference.get();
			if (activity != null) {
				// Skipped silently when the Offer or its activity has been collected, so later
				// calls use whatever connection already exists.
				QuMiOfConnect.ConnectQuMi(activity, ration.key, ration.key2);
			}
		}
	}

	@Override
	public void show() {
		DebugLog.d("Show Qumi Offers wall");
		Offer offer = offerReference.get();
		if (offer != null) {
			Activity activity = offer.activityReference.get();
			if (activity != null) {
				// The activity is checked but not passed; the wall is opened on the SDK's shared
				// instance.
				QuMiOfConnect.getQumiConnectInstance().showOffers(
						new QuMiNotifier() {

							@Override
							public void getUpdatePoints(int points) {
							}

							@Override
							public void getUpdatePointsFailed(String error) {
							}
						});
			}
		}
	}

	@Override
	public void getPoints(final OfferNotifier offerNotifier) {
		DebugLog.d("Get Qumi points");
		// Unlike show, this does not check the Offer or activity before using the shared instance.
		QuMiOfConnect.getQumiConnectInstance().showpoints(
				new QuMiNotifier() {

					@Override
					public void getUpdatePoints(int points) {
						DebugLog.d("Qumi Receive: " + points + " points");
						// Forwards the value exactly as the SDK reports it.
						offerNotifier.onReceivedGold(points);
					}

					@Override
					public void getUpdatePointsFailed(String error) {
					}
				});
	}

	@Override
	public void spendPoints(int totalSpent) {
		DebugLog.d("Spend Qumi points: " + totalSpent);
		// The amount follows the notifier in this call. Both callbacks are empty, so success or
		// failure of the spend is not reported.
		QuMiOfConnect.getQumiConnectInstance().spendPoints(
				new QuMiNotifier() {

					@Override
					public void getUpdatePoints(int points) {
					}

					@Override
					public void getUpdatePointsFailed(String error) {
					}
				}, totalSpent);
	}

	@Override
	public void destroy() {
	}
}
