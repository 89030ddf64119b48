package cn.guomob.android;

/**
 * Stand-in for the Guomob SDK: the listener of its banner.
 */
public interface OnBannerAdListener {
	public void onLoadAdError(String description);

	public void onLoadAdOk();

	public void onNetWorkError();
}
