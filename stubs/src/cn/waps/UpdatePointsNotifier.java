package cn.waps;

/**
 * Stand-in for the Waps SDK: told the points balance after a query or a spend.
 */
public interface UpdatePointsNotifier {
	public void getUpdatePoints(String currencyName, int pointTotal);

	public void getUpdatePointsFailed(String error);
}
