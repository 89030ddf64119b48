package cn.aduu.android;

/**
 * Stand-in for the Aduu SDK: the listener of its banner and interstitial ads.
 */
public interface AdListener {
	public void onAdSwitch();

	public void onDismissScreen();

	public void onPresentScreen();

	public void onReceiveFail(int errorCode);

	public void onReceiveSuccess();
}
