package com.rrgame.sdk;

/**
 * Stand-in for the RRGame (Ader) SDK: the listener of its full-screen ad.
 */
public interface RRGScreenListener {
	public void onScreenDismiss();

	public void onScreenFailed(int code, String message);

	public void onScreenLeaveApplication();

	public void onScreenPresent();

	public void onScreenReady();
}
