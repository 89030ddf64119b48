package cn.renvofen.sdk.wall.common;

/**
 * Stand-in for the Renvofen wall SDK's settings.
 */
public class WallConfig {
	public static String appKey;
	public static String devId;
	public static String apkPath;
	public static boolean debug = false;
}
