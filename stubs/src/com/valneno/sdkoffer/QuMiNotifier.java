package com.valneno.sdkoffer;

/**
 * Stand-in for the Qumi SDK: told the points balance after a query or a spend.
 */
public interface QuMiNotifier {
	public void getUpdatePoints(int points);

	public void getUpdatePointsFailed(String error);
}
