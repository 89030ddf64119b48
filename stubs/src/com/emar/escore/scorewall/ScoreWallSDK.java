package com.emar.escore.scorewall;

import android.content.Context;

import com.emar.escore.sdk.widget.UpdateScordNotifier;

import stubs.Placeholder;

/**
 * Stand-in for the Yijifen score wall: the wall as a placeholder dialog. points is the user's
 * score, which the network's server credits when an offer is completed; consuming takes it off.
 */
public class ScoreWallSDK {
	public static int points = 0;
	private Context context;
	private UpdateScordNotifier notifier;

	public static ScoreWallSDK getInstance(Context context, UpdateScordNotifier notifier) {
		ScoreWallSDK sdk = new ScoreWallSDK();
		sdk.context = context;
		sdk.notifier = notifier;
		return sdk;
	}

	public void showAdlist() {
		Placeholder.dialog(context, "Yijifen offers");
	}

	public void getScore() {
		notifier.updateScoreSuccess(1, points, 0, "ok");
	}

	public void consumeScore(int score) {
		if (score <= points) {
			points -= score;
		}
	}
}
