package com.valneno.sdkoffer;

import android.content.Context;

import stubs.Placeholder;

/**
 * Stand-in for the Qumi SDK's offer wall. points is the user's balance, which the network's server
 * credits when an offer is completed; spending takes it off.
 */
public class QuMiOfConnect {
	public static int points = 0;
	private static QuMiOfConnect instance;
	private Context context;

	public static void ConnectQuMi(Context context, String key, String secret) {
		instance = new QuMiOfConnect();
		instance.context = context;
	}

	public static QuMiOfConnect getQumiConnectInstance() {
		return instance;
	}

	public void showOffers(QuMiNotifier notifier) {
		Placeholder.dialog(context, "QuMi offers");
	}

	public void showpoints(QuMiNotifier notifier) {
		notifier.getUpdatePoints(points);
	}

	public void spendPoints(QuMiNotifier notifier, int amount) {
		if (amount > points) {
			notifier.getUpdatePointsFailed("not enough points");
			return;
		}
		points -= amount;
		notifier.getUpdatePoints(points);
	}
}
