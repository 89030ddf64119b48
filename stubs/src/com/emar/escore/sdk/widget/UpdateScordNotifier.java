package com.emar.escore.sdk.widget;

/**
 * Stand-in for the Yijifen SDK: told the score after a query.
 */
public interface UpdateScordNotifier {
	public void updateScoreFailed(int errorCode, int scoreType, String msg);

	public void updateScoreSuccess(int scoreType, int totalScore,
			int curChanageScore, String msg);
}
