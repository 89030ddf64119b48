/*
 * Runs a Banner inside a fresh activity and watches its scheduler load rations from each test's
 * config. Results show up through AdServer impressions, the BannerInterface callbacks and the
 * banner's child views. start resets the config before it builds the activity, so the Banner reads
 * that config. tearDown stops the scheduler so that no cycle outlives its test.
 */
package com.miretec.admanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import adserver.AdServer;

import com.miretec.TestSupport;
import com.miretec.admanager.banner.adapters.BannerAdapter;
import com.miretec.admanager.banner.adapters.GuomobAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
	/**
	 * Set by start and read by tearDown, so every test must call start.
	 */
	private Banner banner;

	private Banner start(String config) throws Exception {
		TestSupport.reset(config);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		banner = new Banner(activity);
		activity.setContentView(banner);
		return banner;
	}

	@After
	public void tearDown() {
		banner.scheduler.shutdownNow();
	}

	@Test
	public void shownAdIsReportedAndTheNextFollowsAfterTheCycle() throws Exception {
		start("{'extra':{'cycleTime':1},'banner':[{'nid':'h','type':10,'name':'House','weight':1,'priority':1}]}");
		final List<Long> shown = new ArrayList<Long>();
		final int[] clicks = { 0 };
		banner.setAdViewInterface(new BannerInterface() {
			public void onDisplayAd() {
				shown.add(System.currentTimeMillis());
			}

			public void onClickAd() {
				clicks[0]++;
			}
		});
		// With cycleTime 1, the second display should come about one second after the first.
		TestSupport.waitFor(4000, () -> shown.size() >= 2 && AdServer.impressions.size() >= 2);
		// The 900 ms floor gives the one-second cycle 100 ms of slack.
		assertTrue(shown.get(1) - shown.get(0) >= 900);
		assertTrue(AdServer.impressions.get(0).contains("&nid=h&type=10&test=0&"));
		// the house ad shows one of the maker's games
		assertNotNull(banner.findViewById(com.miretec.admanager.R.id.info));

		// A single ACTION_DOWN at (5, 5) on the banner is enough to reach onClickAd once.
		long now = SystemClock.uptimeMillis();
		banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(1, clicks[0]);
	}

	@Test
	public void failedAdRollsOverToTheNextByPriority() throws Exception {
		// the custom event calls a public no-argument method of the activity
		start("{'extra':{'cycleTime':300},'banner':["
				+ "{'nid':'e1','type':9,'name':'Event','weight':1,'priority':1,'key':'noSuchEvent'},"
				+ "{'nid':'g','type':47,'name':'Guomob','weight':0,'priority':3,'key':'k'},"
				+ "{'nid':'e2','type':9,'name':'Event','weight':0,'priority':2,'key':'isFinishing'}]}");
		// e1 is the only ration with a positive weight, so it runs first and fails. Rollover then
		// goes by priority, so e2 (2) succeeds before g (3) is ever tried.
		TestSupport.waitFor(3000, () -> !AdServer.impressions.isEmpty());
		TestSupport.run(300);
		// After the extra 300 ms there is still just one impression, which shows that g did not
		// run.
		assertEquals(1, AdServer.impressions.size());
		assertTrue(AdServer.impressions.get(0).contains("&nid=e2&"));
	}

	@Test
	public void networkErrorRollsOverToTheNextByPriority() throws Exception {
		start("{'extra':{'cycleTime':300},'banner':[{'nid':'g','type':47,'name':'Guomob','weight':1,'priority':1,'key':'k'},"
				+ "{'nid':'d','type':21,'name':'Baidu','weight':0,'priority':2,'key':'k'}]}");
		TestSupport.waitFor(3000, () -> AdServer.impressions.size() == 1);
		// the SDK reports a network error before it answers
		BannerAdapter.handle(banner, banner.adManager.getBannerRations().get(0));
		((GuomobAdapter) TestSupport.field(BannerAdapter.class, "adapter").get(null)).onNetWorkError();
		TestSupport.waitFor(3000, () -> AdServer.impressions.size() == 2);
		TestSupport.run(100);
		assertEquals(2, AdServer.impressions.size());
		// The error hands over to d, the next ration by priority.
		assertTrue(AdServer.impressions.get(1).contains("&nid=d&"));
	}

	@Test
	public void whenAllFailedTheNextTryWaitsACycle() throws Exception {
		start("{'extra':{'cycleTime':1},'banner':[{'nid':'g','type':47,'name':'Guomob','weight':1,'priority':1,'key':''}]}");
		TestSupport.waitFor(2000, () -> banner.getChildCount() > 0);
		final View first = banner.getChildAt(0);
		// Half a cycle later the same view is still in place, so the retry has not come early.
		TestSupport.run(500);
		assertSame(first, banner.getChildAt(0));
		// The view is replaced after the one-second cycle, while no impression is ever recorded.
		TestSupport.waitFor(2000, () -> banner.getChildAt(0) != first);
		assertTrue(AdServer.impressions.isEmpty());
	}

	@Test
	public void unknownTypeIsDroppedAndTheNextRationRunsAtOnce() throws Exception {
		start("{'extra':{'cycleTime':300},'banner':[{'nid':'u','type':999,'name':'Unknown','weight':0,'priority':1},"
				+ "{'nid':'d','type':21,'name':'Baidu','weight':1,'priority':2,'key':'k'}]}");
		TestSupport.waitFor(3000, () -> AdServer.impressions.size() == 1);
		// Handling the type-999 ration removes it from the manager's list, which leaves only d.
		BannerAdapter.handle(banner, banner.adManager.getBannerRations().get(0));
		assertEquals(1, banner.adManager.getBannerRations().size());
		// Waiting 3 seconds is far below the 300-second cycle, so d must run at once and not on
		// the next cycle.
		TestSupport.waitFor(3000, () -> AdServer.impressions.size() == 2);
	}

	@Test
	public void withoutConnectionTheNextByPriorityIsTriedInFiveSeconds() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Removing the active network makes the first ration unable to load.
		shadowOf(cm).setActiveNetworkInfo(null);
		long begin = System.currentTimeMillis();
		start("{'extra':{'cycleTime':300},'banner':[{'nid':'a','type':21,'name':'Baidu','weight':1,'priority':1,'key':'k'},"
				+ "{'nid':'b','type':21,'name':'Baidu','weight':0,'priority':2,'key':'k'}]}");
		// No ad view has been added after one second.
		TestSupport.run(1000);
		assertEquals(0, banner.getChildCount());
		// The network is restored before the retry, so the five-second wait is measured from
		// begin.
		shadowOf(cm).setActiveNetworkInfo(network);
		TestSupport.waitFor(6000, () -> !AdServer.impressions.isEmpty());
		assertTrue(System.currentTimeMillis() - begin >= 5000);
		// The retry picks b, the next by priority, and does not retry a.
		assertTrue(AdServer.impressions.get(0).contains("&nid=b&"));
	}
}
