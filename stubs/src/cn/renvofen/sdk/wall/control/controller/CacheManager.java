package cn.renvofen.sdk.wall.control.controller;

import java.util.HashMap;

/**
 * Stand-in for the Renvofen wall SDK's cache of app icons.
 */
public class CacheManager {
	private static CacheManager instance = new CacheManager();
	private HashMap<String, Object> icons = new HashMap<String, Object>();

	public static CacheManager getInstance() {
		return instance;
	}

	public void clear() {
		icons.clear();
	}
}
