package cn.renvofen.sdk.wall.common.service;

import android.content.Context;
import android.os.Handler;

import cn.renvofen.sdk.wall.common.log.Logger;

/**
 * Stand-in for the Renvofen wall SDK's points service; there is no points server to poll.
 */
public class PointsService {
	private boolean running = false;

	public PointsService(Context context, Handler handler) {
	}

	public void start() {
		running = true;
		Logger.log("PointsService started");
	}

	public void setRunning(boolean running) {
		this.running = running;
	}
}
