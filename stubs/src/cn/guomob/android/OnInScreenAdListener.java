package cn.guomob.android;

/**
 * Stand-in for the Guomob SDK: the listener of its interstitial.
 */
public interface OnInScreenAdListener {
	public void onClose();

	public void onNetWorkError();

	public void onLoadAdError(String description);

	public void onLoadAdOk();
}
