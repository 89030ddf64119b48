/*
 * Two callbacks: onReceivedGold carries the point count, and onSpendGold carries no value.
 */
package com.miretec.admanager;

/**
 * Receives the points read from the offer wall network.
 */
public interface OfferNotifier {
	public void onReceivedGold(int gold);

	public void onSpendGold();
}
