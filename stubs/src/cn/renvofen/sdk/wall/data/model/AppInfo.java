package cn.renvofen.sdk.wall.data.model;

/**
 * Stand-in for the Renvofen wall SDK's app entry.
 */
public class AppInfo {
	public String name;

	public AppInfo(String name) {
		this.name = name;
	}
}
