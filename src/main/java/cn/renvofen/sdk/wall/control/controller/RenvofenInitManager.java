/*
 * Copies the given app key and developer id into WallConfig's static fields; showAppWall later
 * saves them.
 */
package cn.renvofen.sdk.wall.control.controller;

import cn.renvofen.sdk.wall.common.WallConfig;

/**
 * 初始化广告墙参数
 */
public class RenvofenInitManager {
	/**
	 * 
	 * @param appkey
	 * @param devId
	 */
	public static void init(String appkey, String devId) {
		WallConfig.appKey = appkey;
		WallConfig.devId = devId;
	}
}
