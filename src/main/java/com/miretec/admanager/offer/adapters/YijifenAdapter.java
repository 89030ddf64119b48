/*
 * Connects the offer wall to the Yijifen SDKs under network type 4, registered only when
 * ScoreWallSDK is present. load sets up YjfSDK and destroy records the app close, each once,
 * guarded by flags on the shared adManager. show, getPoints and spendPoints go through
 * ScoreWallSDK.getInstance. This class sets yijifenInit but never clears it. After a destroy, a
 * later load therefore skips setup and leaves yijifenDestroyed true, so destroy does not record
 * again.
 */
package com.miretec.admanager.offer.adapters;

import android.app.Activity;

import com.emar.escore.scorewall.ScoreWallSDK;
import com.emar.escore.sdk.YjfSDK;
import com.emar.escore.sdk.widget.UpdateScordNotifier;
import com.miretec.admanager.AdRegistry;
import com.miretec.admanager.Offer;
import com.miretec.admanager.OfferNotifier;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;

public class YijifenAdapter extends OfferAdapter {

	private static int networkType() {
		return 4;
	}

	public static void load(AdRegistry adRegistry) {
		try {
			Class<?> c = Class.forName("com.emar.escore.scorewall.ScoreWallSDK");
			if (c != null)
				adRegistry.registerOfferClass(networkType(), YijifenAdapter.class);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public void initAdapter(Offer offer, Ration ration) {
	}

	@Override
	public void load() {
		Offer offer = offerReference.get();
		if (offer != null) {
			Activity activity = offer.activityReference.get();
			if (activity != null && !offer.adManager.getYijifenInit()) {
				// Passes key, key3, key2 in that order, so the ration fields must stay in these
				// positions. Flags are set only after the call, so an exception here leaves setup
				// to be retried.
				YjfSDK.getInstance(activity, null).initInstance(ration.key, ration.key3, ration.key2, "jifeng");
				offer.adManager.setYijifenInit(true);
				offer.adManager.setYijifenDestroyed(false);
			}
		}
	}

	@Override
	public void show() {
		DebugLog.d("Show Yijifen Offers wall");
		Offer offer = offerReference.get();
		if (offer != null) {
			Activity activity = offer.activityReference.get();
			if (activity != null) {
				ScoreWallSDK.getInstance(activity, null).showAdlist();
			}
		}
	}

	@Override
	public void getPoints(final OfferNotifier offerNotifier) {
		DebugLog.d("Get Yijifen points");
		Offer offer = offerReference.get();
		if (offer != null) {
			Activity activity = offer.activityReference.get();
			if (activity != null) {
				// The notifier goes to getInstance, and getScore's outcome arrives through it.
				ScoreWallSDK.getInstance(activity, new UpdateScordNotifier() {

					@Override
					public void updateScoreFailed(int errorCode, int scoreType,
							String msg) {
					}

					@Override
					public void updateScoreSuccess(int scoreType,
							int totalScore, int curChanageScore, String msg) {
						// Forwards totalScore, the full balance, rather than curChanageScore. A
						// failure is ignored and leaves the notifier uncalled.
						offerNotifier.onReceivedGold(totalScore);
					}
				}).getScore();
			}
		}
	}

	@Override
	public void spendPoints(int totalSpent) {
		DebugLog.d("Spend Yijifen points: " + totalSpent);
		Offer offer = offerReference.get();
		if (offer != null) {
			Activity activity = offer.activityReference.get();
			if (activity != null) {
				// A null notifier means the result of the spend is never reported back.
				ScoreWallSDK.getInstance(activity, null).consumeScore(
						totalSpent);
			}
		}
	}

	@Override
	public void destroy() {
		Offer offer = offerReference.get();
		if (offer != null) {
			Activity activity = offer.activityReference.get();
			if (activity != null && !offer.adManager.getYijifenDestroyed()) {
				DebugLog.d("Destroy Yijifen offer");
				// Runs once per set of flags: the flag set next blocks repeat calls until load
				// clears it.
				YjfSDK.getInstance(activity, null).recordAppClose();
				offer.adManager.setYijifenDestroyed(true);
			}
		}
	}
}
