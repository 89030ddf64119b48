/*
 * Runs an app wall as one activity whose pages are swapped inside a single static RelativeLayout.
 * Each static page method fetches a controller from ControllerManager by name, clears the layout,
 * records the controller name in currentPage and adds that controller's view. onCreate must run
 * before these page methods, because it builds wallLayout. It then shows the wait page and starts
 * a points service, plus a wall service unless showAppWall already started one; both services
 * share one static handler. onDestroy stops the services and clears the controller, data and cache
 * singletons.
 */
package cn.renvofen.sdk.wall.control.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RelativeLayout;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.common.log.Logger;
import cn.renvofen.sdk.wall.common.service.PointsService;
import cn.renvofen.sdk.wall.common.service.WallService;
import cn.renvofen.sdk.wall.common.util.StringUtil;
import cn.renvofen.sdk.wall.control.WallActivityHelper;
import cn.renvofen.sdk.wall.control.controller.AppDetailController;
import cn.renvofen.sdk.wall.control.controller.AppDetailListener;
import cn.renvofen.sdk.wall.control.controller.CacheManager;
import cn.renvofen.sdk.wall.control.controller.DownViewController;
import cn.renvofen.sdk.wall.control.controller.WallController;
import cn.renvofen.sdk.wall.control.controller.WallWaitController;
import cn.renvofen.sdk.wall.data.WallDataManager;
import cn.renvofen.sdk.wall.data.model.AppInfo;
import cn.renvofen.sdk.wall.manager.ControllerManager;

public class RenvofenAppWallActivity extends Activity {
	private static WallService wallService;
	/**
	 * Set to the activity in onCreate and used by loadWaitView and the back-key handler to reach
	 * the static page methods.
	 */
	static Context appContext;
	/**
	 * Name of the controller whose view is showing; onKeyDown compares it with
	 * "AppDetailController". onCreate's loadWaitView sets it before any key can arrive.
	 */
	private static String currentPage;
	// 积分服务
	private PointsService pointsService;
	/**
	 * Created once at class load and handed to every WallService and PointsService, so results
	 * from both reach the same handler.
	 */
	private static Handler wallHandler = new AppWallHandler();

	/**
	 * Rebuilt by each onCreate; every page method adds its view here, so they need onCreate to
	 * have run first.
	 */
	private static RelativeLayout wallLayout;
	private static RelativeLayout.LayoutParams wallLayoutParams;
	/**
	 * Set to false by showAppWall; onDestroy, which stops that service, sets it back to true.
	 */
	private static boolean firstLoad = true;

	/**
	 * 设置等待页面
	 */
	public static void loadWaitView() {
		startWallWaitActivity(appContext);
	}

	/**
	 * 移除显示页面的方法
	 */
	public static void removeViews() {
		// The null check lets removeViews be called before any onCreate has built the layout.
		if (wallLayout != null) {
			wallLayout.removeAllViews();
		}
	}

	/**
	 * 软件信息列表页面入口
	 * 
	 * @param context
	 */
	public static void showAppWall(Context context) {
		// Turns logging off, copies devId and appKey from WallConfig (as set by
		// RenvofenInitManager.init) into the private "data" preferences with a synchronous commit,
		// then starts the wall service on the caller's context before the activity exists.
		Logger.setEnabled(false);
		SharedPreferences.Editor editorPoint = context.getSharedPreferences(
				"data", Activity.MODE_PRIVATE).edit();
		editorPoint.putString("devId", WallConfig.devId);
		editorPoint.putString("appKey", WallConfig.appKey);
		editorPoint.commit();
		wallService = new WallService(context, wallHandler);
		wallService.start();
		firstLoad = false;
	}

	public static void startAppdeatailActivity(Context context,
			AppInfo appInfo, AppDetailListener appListener) {
		AppDetailController appDetailController = (AppDetailController) ControllerManager.getInstance().getController(
				context, "AppDetailController");
		appDetailController.setAppInfo(appInfo);
		appDetailController.setListener(appListener);
		// The app info and listener are set before init is called.
		appDetailController.init(new Object[0]);
		RenvofenAppWallActivity.removeViews();
		// An Android view can have only one parent, so the cached detail view is detached from any
		// earlier parent before it is added again.
		if (appDetailController.getLayoutView().getParent() != null) {
			((RelativeLayout) appDetailController.getLayoutView().getParent())
					.removeView(appDetailController.getLayoutView());
		}
		currentPage = "AppDetailController";
		wallLayout.addView(appDetailController.getLayoutView());
	}

	public static void startDownloadActivity(Context context,
			AppInfo appInfo) {
		DownViewController downViewController = (DownViewController) ControllerManager.getInstance()
				.getController(context, "DownViewController");
		RenvofenAppWallActivity.removeViews();
		currentPage = "DownViewController";
		// Here the view is added first and the app info is passed afterwards.
		wallLayout.addView(downViewController.getDownView());
		downViewController.setAppInfo(appInfo);
	}

	/**
	 * 软件信息列表页面启动方法
	 * 
	 * @param context
	 */
	public static void startWallAppActivity(Context context) {
		// Switches to the list only when WallDataManager holds at least one app; with an empty
		// list the current page, such as the wait page, stays shown.
		if (WallDataManager.getInstance().appList.size() > 0) {
			WallController wallController = (WallController) ControllerManager.getInstance()
					.getController(context, "WallController");
			removeViews();
			Logger
					.log("RenvofenAppWallActivity.startWallAppActivity wallController="
							+ wallController);
			Logger.log("RenvofenAppWallActivity.startWallAppActivity wallController.getLayoutView()="
					+ wallController.getLayoutView());
			if (wallController.getLayoutView().getParent() != null) {
				((RelativeLayout) wallController.getLayoutView().getParent())
						.removeView(wallController.getLayoutView());
			}
			currentPage = "WallController";
			wallLayout.addView(wallController.getLayoutView());
		}
	}

	/**
	 * 设置等待页面的方法
	 * 
	 * @param context
	 */
	public static void startWallWaitActivity(Context context) {
		RenvofenAppWallActivity.removeViews();
		WallWaitController wallWaitController = (WallWaitController) ControllerManager.getInstance().getController(
				context, "WallWaitController");
		if (wallWaitController.getLayoutView().getParent() != null) {
			((RelativeLayout) wallWaitController.getLayoutView().getParent())
					.removeView(wallWaitController.getLayoutView());
		}
		currentPage = "WallWaitController";
		RenvofenAppWallActivity.wallLayout.addView(wallWaitController.getLayoutView());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		// apk保存路径追加包名
		WallConfig.apkPath = "/sdcard/renvofen/wall/apk/";
		WallConfig.apkPath += StringUtil.toFolderName(appContext
				.getPackageName());
		WallConfig.debug = true;
		// Drops controllers left from an earlier activity instance before any page is shown.
		ControllerManager.getInstance().clear();
		// 设置竖屏状态
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 设置无标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 加载底层RelativeLayout
		wallLayout = new RelativeLayout(this);
		// 设置底层RelativeLayout参数
		wallLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		WallActivityHelper.attach(this);
		// The wait page is shown before the services start, which also sets currentPage.
		loadWaitView();
		pointsService = new PointsService(appContext, wallHandler);
		pointsService.start();
		// False only after showAppWall, whose service is then kept rather than starting a second
		// one.
		if (RenvofenAppWallActivity.firstLoad) {
			wallService = new WallService(appContext, wallHandler);
			wallService.start();
		}
		// Content is set last: after requestWindowFeature, which Android requires before content
		// is set, and after the wait page has been placed in the layout.
		setContentView(wallLayout, wallLayoutParams);
	}

	@Override
	protected void onDestroy() {
		WallActivityHelper.detach(this);
		// Both the service's load task, when one exists, and the service itself are told to stop.
		if (wallService.loadTask != null) {
			wallService.loadTask.setRunning(false);
		}
		wallService.setRunning(false);
		pointsService.setRunning(false);
		// The stopped service is not reused: the next onCreate starts its own.
		firstLoad = true;
		// Controller, data and cache singletons are emptied so the next activity starts with no
		// leftover pages, apps or cached items.
		ControllerManager.getInstance().clear();
		WallDataManager.getInstance().clear();
		CacheManager.getInstance().clear();
		Logger.log("RenvofenAppWallActivity.onDestroy");
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// A fresh press of back, with a repeat count of 0 so a held key's auto-repeats are
		// ignored, returns from the detail page to the list. Back on any other page falls through
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& currentPage.equals("AppDetailController")) {
			startWallAppActivity(appContext);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
