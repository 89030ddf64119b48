/*
 * Queries and spends the user's points over HTTP. Each call posts an XML request to
 * WallConfig.serverUrl. It then reads the outcome from the shared WallDataManager.pointsInfo, not
 * from a return value. A spend first queries the balance and uploads the change only if the
 * balance covers it. It then refreshes the points shown by an existing WallController.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.content.Context;
import android.os.Handler;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.common.log.Logger;
import cn.renvofen.sdk.wall.common.net.HttpHelper;
import cn.renvofen.sdk.wall.control.view.WallView;
import cn.renvofen.sdk.wall.data.WallDataManager;
import cn.renvofen.sdk.wall.data.model.PointsInfo;
import cn.renvofen.sdk.wall.data.xml.XmlRequestBuilder;
import cn.renvofen.sdk.wall.manager.ControllerManager;

/**
 * 点分管理类<br>
 * 提供积分消费、查询接口
 */
public final class RenvofenPointsManager {

	/**
	 * Assigned by spendPoints on each call.
	 */
	static Context context;
	private static Handler pointsHandler = new PointsHandler();
	static WallView wallController;
	private static Handler wallHandler = new PointsWallHandler();
	
	/**
	 * 查询当前用户已有积分<br>
	 * 本接口点分查询服务器端，会有一定的延时
	 * 
	 * @param context
	 * @return 当前用户已有积分
	 */
	public static final int queryPoints(Context context) {
		String queryPointsXml = XmlRequestBuilder.build(context,
				WallConfig.queryPointsCode);
		HttpHelper.post(context,
				WallConfig.serverUrl, queryPointsXml);
		PointsInfo pointsStore = WallDataManager
				.getInstance().pointsInfo;
		// On the success code the status is rewritten to 1; the stored points are returned whether
		// or not the query succeeded.
		if (WallDataManager.getInstance()
				.pointsInfo.getStatus() == WallConfig.successCode) {
			pointsStore.setStatus(1);
		}
		return pointsStore.getPoints();
	}
	
	/**
	 * 消費積分
	 * 
	 * @param context
	 * @param points
	 *            需要消費的积分数额。消费积分时应为负数
	 * @return 剩余积分总量
	 */
	public static final int spendPoints(Context context, int points) {
		RenvofenPointsManager.context = context;
		WallController wallController = (WallController) ControllerManager.getInstance().findController(
				"WallController");
		PointsInfo pointsStore = WallDataManager
				.getInstance().pointsInfo;
		// 判断积分
		if (points < 0) {
			String queryPointsXml = XmlRequestBuilder.build(context,
					WallConfig.queryPointsCode);
			HttpHelper.post(context,
					WallConfig.serverUrl, queryPointsXml);
			if (WallDataManager
					.getInstance().pointsInfo.getStatus() == WallConfig.successCode) {
				// Balance 100 with points -30 gives 70, so the spend is uploaded; points -150
				// gives -50, so nothing is uploaded and 100 is returned.
				if(pointsStore.getPoints()+points>=0){
					String uploadPointsXml = XmlRequestBuilder.build(
							context, points);
					HttpHelper.post(context,
							WallConfig.serverUrl, uploadPointsXml);
					if (WallDataManager
							.getInstance().pointsInfo.getStatus() == WallConfig.successCode) {
						pointsStore.setStatus(1);
						// The list's points display is refreshed only if a WallController is
						// already registered.
						if (wallController != null) {
							wallController.updatePoints(pointsStore.getPoints(), 0);
						}
					}
				}
			}
			// Returns the stored points after whatever requests ran, including when the balance
			// was too small or a status check failed.
			return pointsStore.getPoints();
		} else {
			Logger.log("RenvofenPointsManager.spendPoints failed");
			return 0;
		}
	}

}
