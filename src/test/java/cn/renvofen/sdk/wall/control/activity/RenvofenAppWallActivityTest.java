/*
 * Robolectric tests of the app wall activity. The first follows its pages from loading to list,
 * detail and download, checks that back returns to the same list, and checks that destroy clears
 * the data and a new instance loads again. The second checks that data arriving after destroy is
 * not loaded. The third checks that the SDK's receivers, services and activity are declared in the
 * manifest, that they run, and how much they log.
 */
package cn.renvofen.sdk.wall.control.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.renvofen.sdk.wall.common.service.WallService;
import cn.renvofen.sdk.wall.control.controller.RenvofenInitManager;
import cn.renvofen.sdk.wall.data.WallDataManager;
import cn.renvofen.sdk.wall.data.model.AppInfo;

import com.miretec.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RenvofenAppWallActivityTest {

	@Before
	public void setUp() throws Exception {
		WallService.offeredApps.clear();
		WallDataManager.getInstance().clear();
		TestSupport.field(RenvofenAppWallActivity.class, "firstLoad").set(null, true);
	}

	/**
	 * The content frame's first child is the activity's page root, and that root's first child is
	 * the page currently shown.
	 */
	private static ViewGroup page(Activity activity) {
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void wallGoesFromWaitToListToDetailAndDownloadPages() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		RenvofenInitManager.init("app-key", "dev-id");
		RenvofenAppWallActivity.showAppWall(context);
		SharedPreferences data = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		// showAppWall is expected to store both init values in the "data" preferences.
		assertEquals("app-key", data.getString("appKey", null));
		assertEquals("dev-id", data.getString("devId", null));

		ActivityController<RenvofenAppWallActivity> controller = Robolectric
				.buildActivity(RenvofenAppWallActivity.class).setup();
		final RenvofenAppWallActivity wall = controller.get();
		// Right after setup, before any apps are offered, the wall shows its loading text.
		assertEquals("正在加载…", ((TextView) page(wall).getChildAt(0)).getText());

		// the wall's server answers with two apps
		WallService.offeredApps.add(new AppInfo("Alpha"));
		WallService.offeredApps.add(new AppInfo("Beta"));
		// The list is loaded off the main thread, so waitFor keeps the main looper running until
		// the list page replaces the loading page.
		TestSupport.waitFor(3000, () -> page(wall).getChildAt(0) instanceof ViewGroup);
		ViewGroup list = (ViewGroup) page(wall).getChildAt(0);
		// Rows follow the order of offeredApps, so row 1 is the second app added.
		assertEquals("Beta", ((TextView) list.getChildAt(1)).getText());

		list.getChildAt(0).performClick();
		TextView detail = (TextView) page(wall).getChildAt(0);
		assertEquals("Alpha", detail.getText());
		// onKeyDown returns true when it handles back, and the page shown afterwards is the same
		// list object, not a rebuilt one.
		assertTrue(wall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertSame(list, page(wall).getChildAt(0));

		list.getChildAt(0).performClick();
		// Clicking the detail page opens the download page of that app.
		page(wall).getChildAt(0).performClick();
		assertEquals("下载 Alpha", ((TextView) page(wall).getChildAt(0)).getText());

		controller.pause().stop().destroy();
		// Destroying the activity empties the shared app list.
		assertTrue(WallDataManager.getInstance().appList.isEmpty());

		// created again, as after the system recreates it: it loads the list anew
		final RenvofenAppWallActivity again = Robolectric.buildActivity(RenvofenAppWallActivity.class).setup().get();
		TestSupport.waitFor(3000, () -> page(again).getChildAt(0) instanceof ViewGroup);
	}

	@Test
	public void destroyStopsLoading() throws Exception {
		// The activity is destroyed before any apps are offered.
		Robolectric.buildActivity(RenvofenAppWallActivity.class).setup().pause().stop().destroy();
		WallService.offeredApps.add(new AppInfo("Alpha"));
		// Runs the looper for 400 ms; the list must stay empty, so loading stopped with destroy.
		TestSupport.run(400);
		assertTrue(WallDataManager.getInstance().appList.isEmpty());
	}

	@Test
	public void sdkComponentsAreDeclaredAndRun() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PackageManager pm = context.getPackageManager();
		for (Class<?> receiver : new Class<?>[] { com.torreza.zc.MyBR.class, com.torreza.zk.B.class,
				com.torreza.zk.R.class }) {
			// getReceiverInfo throws NameNotFoundException for a component missing from the
			// manifest, which fails the test. Each receiver is then created and sent a
			// package-added broadcast.
			pm.getReceiverInfo(new ComponentName(context, receiver), 0);
			((android.content.BroadcastReceiver) receiver.getDeclaredConstructor().newInstance())
					.onReceive(context, new Intent(Intent.ACTION_PACKAGE_ADDED));
		}
		pm.getServiceInfo(new ComponentName(context, com.torreza.zc.MyUS.class), 0);
		pm.getServiceInfo(new ComponentName(context, com.torreza.zk.S.class), 0);
		pm.getActivityInfo(new ComponentName(context, com.torreza.zk.A.class), 0);
		// startCommand(0, 1) passes flags 0 and start id 1.
		Robolectric.buildService(com.torreza.zc.MyUS.class).create().startCommand(0, 1);
		Robolectric.buildService(com.torreza.zk.S.class).create().startCommand(0, 1);
		Activity a = Robolectric.buildActivity(com.torreza.zk.A.class).setup().get();
		assertEquals("zimk", ((TextView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getText());
		// The exact numbers of log lines that these runs write under each tag.
		assertEquals(2, ShadowLog.getLogsForTag("Zhimeng").size());
		assertEquals(3, ShadowLog.getLogsForTag("zimk").size());
	}
}
