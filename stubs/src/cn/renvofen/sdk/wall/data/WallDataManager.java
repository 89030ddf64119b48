package cn.renvofen.sdk.wall.data;

import cn.renvofen.sdk.wall.data.model.AppInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Renvofen wall SDK's data: the loaded app list.
 */
public class WallDataManager {
	private static WallDataManager instance = new WallDataManager();
	public List<AppInfo> appList = new CopyOnWriteArrayList<AppInfo>();

	public static WallDataManager getInstance() {
		return instance;
	}

	public void clear() {
		appList.clear();
	}
}
