package cn.waps;

import android.content.Context;

import stubs.Placeholder;

/**
 * Stand-in for the Waps SDK: pop-up ads and the offer wall as placeholder dialogs. points is the
 * user's balance, which the network's server credits when an offer is completed; spending takes it
 * off.
 */
public class AppConnect {
	public static int points = 0;
	private static AppConnect instance;
	private boolean popAdLoaded = false;

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void initPopAd(Context context) {
		popAdLoaded = true;
	}

	public void showPopAd(Context context) {
		if (popAdLoaded) {
			Placeholder.dialog(context, "Waps");
		}
	}

	public void showAppOffers(Context context) {
		Placeholder.dialog(context, "Waps offers");
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("金币", points);
	}

	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		if (amount > points) {
			notifier.getUpdatePointsFailed("not enough points");
			return;
		}
		points -= amount;
		notifier.getUpdatePoints("金币", points);
	}

	public void close() {
		instance = null;
	}
}
