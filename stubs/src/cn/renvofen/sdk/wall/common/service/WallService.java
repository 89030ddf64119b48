package cn.renvofen.sdk.wall.common.service;

import android.content.Context;
import android.os.Handler;

import cn.renvofen.sdk.wall.control.activity.AppWallHandler;
import cn.renvofen.sdk.wall.data.WallDataManager;
import cn.renvofen.sdk.wall.data.model.AppInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Renvofen wall SDK's service that loads the app list: its load task waits for
 * the apps of the wall's server (offeredApps, which a test gives), puts them into WallDataManager
 * and tells the handler.
 */
public class WallService {
	public static final List<AppInfo> offeredApps = new CopyOnWriteArrayList<AppInfo>();
	public LoadTask loadTask;
	private Handler handler;
	private volatile boolean running = true;

	public WallService(Context context, Handler handler) {
		this.handler = handler;
	}

	public void start() {
		loadTask = new LoadTask();
		new Thread(loadTask).start();
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public class LoadTask implements Runnable {
		private volatile boolean running = true;

		public void setRunning(boolean running) {
			this.running = running;
		}

		public void run() {
			while (running && WallService.this.running) {
				if (!offeredApps.isEmpty()) {
					WallDataManager.getInstance().appList.addAll(offeredApps);
					handler.sendEmptyMessage(AppWallHandler.APPS_LOADED);
					return;
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
