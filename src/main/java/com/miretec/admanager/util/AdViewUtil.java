/*
 * Both URLs are format strings built once when the class loads, so the system property must be set
 * before AdViewUtil is first used.
 */
package com.miretec.admanager.util;

/**
 * Addresses of the ad server. The server is set by the system property admanager.server.
 */
public class AdViewUtil {
	/**
	 * Read only once, when the class is initialised; a property set later has no effect.
	 */
	public static final String server = System.getProperty("admanager.server",
			"http://127.0.0.1:18642");
	/**
	 * The configuration of one app key.
	 */
	public static final String urlConfig = server + "/config?appid=%s";
	/**
	 * appid, nid, type, test (1/0), language, sdk version, simulator (1/0), device id, time in
	 * seconds.
	 */
	public static final String urlImpression = server
			+ "/impression?appid=%s&nid=%s&type=%d&test=%d&lang=%s&ver=%d&simulator=%d&dev=%s&time=%d";
}
