/*
 * Drives the InterstitialAd, Offer and Wall singletons through AdManager.init with different flag
 * sets. Shown ads are read back from the container or the latest dialog, and impressions from
 * AdServer. Each static destroy must set the matching destroyed flag on AdManager. setUp loads one
 * interstitial, one offer and one wall ration, and builds a fresh activity.
 */
package com.miretec.admanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import adserver.AdServer;

import com.miretec.TestSupport;

import cn.waps.AppConnect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdSingletonsTest {
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset("{'extra':{'cycleTime':300},"
				+ "'interstitial':[{'nid':'y','type':4,'name':'Yijifen','weight':1,'priority':1,'key':'a','key2':'b','key3':'c'}],"
				+ "'offer':[{'nid':'o','type':200,'name':'Waps','weight':1,'priority':1,'key':'w'}],"
				+ "'wall':[{'nid':'w','type':4,'name':'Yijifen','weight':1,'priority':1,'key':'y','key2':'d','key3':'k'}]}");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Returns null while no dialog has been shown. getTitle gives a CharSequence, so
	 * String.valueOf turns it into a comparable String.
	 */
	private String latestDialogTitle() {
		return ShadowDialog.getLatestDialog() == null ? null
				: String.valueOf(shadowOf(ShadowDialog.getLatestDialog()).getTitle());
	}

	@Test
	public void interstitialLoadsShowsInItsContainerReportsAndIsDestroyed() throws Exception {
		FrameLayout container = new FrameLayout(activity);
		activity.setContentView(container);
		// These flags start only the interstitial.
		AdManager.getInstance().init(activity, "app-key", true, false, false);
		// The container is set before show, so the loaded ad is placed in it and not in a dialog.
		InterstitialAd.setInterstitialAdContainer(container);
		InterstitialAd.show(activity);
		TestSupport.waitFor(3000, () -> !AdServer.impressions.isEmpty());
		// The impression can arrive before the view is attached. Running the looper lets the
		// posted UI work finish.
		TestSupport.run(100);
		// The ad is added as a LinearLayout whose first child is a TextView carrying the ration's
		// name.
		LinearLayout holder = (LinearLayout) container.getChildAt(0);
		assertEquals("Yijifen", ((TextView) holder.getChildAt(0)).getText());
		// The impression query starts with the app key given to init, then nid and type from the
		// ration, then test=0 because the run mode was not changed.
		assertTrue(AdServer.impressions.get(0).startsWith("appid=app-key&nid=y&type=4&test=0&"));
		InterstitialAd.destroy();
		TestSupport.run(100);
		assertTrue(AdManager.getInstance().getYijifenDestroyed());
	}

	@Test
	public void interstitialShowRetriesOnlyWithinItsDelay() throws Exception {
		TestSupport.reset("{'extra':{'cycleTime':300},"
				+ "'interstitial':[{'nid':'d','type':32,'name':'Daoyoudao','weight':1,'priority':1,'key':'k'}]}");
		InterstitialAd interstitial = InterstitialAd.getInstance();
		interstitial.init(activity);
		// a delay of 0 gives one try, before anything was loaded
		InterstitialAd.show(activity, 0);
		TestSupport.run(300);
		// The one try has already passed, so a load that succeeds now must not open a dialog.
		interstitial.loadThreadedNow();
		TestSupport.run(1500);
		assertNull(ShadowDialog.getLatestDialog());

		// The old scheduler is stopped before the reset so that it cannot fire against the new
		// state.
		InterstitialAd.getInstance().scheduler.shutdownNow();
		TestSupport.reset(null);
		InterstitialAd.getInstance().init(activity);
		// Without a delay argument, show keeps retrying, so the load that finishes after it is
		// still shown.
		InterstitialAd.show(activity);
		TestSupport.run(300);
		InterstitialAd.getInstance().loadThreadedNow();
		TestSupport.waitFor(3000, () -> "Daoyoudao".equals(latestDialogTitle()) && !AdServer.impressions.isEmpty());
		assertTrue(AdServer.impressions.get(0).contains("&nid=d&type=32&"));
	}

	@Test
	public void offerWallShowsGetsAndSpendsPointsAndIsDestroyed() throws Exception {
		// The AppConnect test double holds the points. With 70 seeded, the notifier should receive
		// 70, and spending 30 leaves 40.
		AppConnect.points = 70;
		AdManager.getInstance().init(activity, "app-key", false, true, false);
		TestSupport.waitFor(3000, () -> TestSupport.field(
				Class.forName("com.miretec.admanager.offer.adapters.OfferAdapter"), "adapter").get(null) != null);
		Offer.getInstance().show();
		TestSupport.run(100);
		assertEquals("Waps offers", latestDialogTitle());
		// A value of -1 shows whether onReceivedGold ran at all.
		final int[] received = { -1 };
		Offer.getInstance().getPoints(new OfferNotifier() {
			public void onReceivedGold(int gold) {
				received[0] = gold;
			}

			public void onSpendGold() {
			}
		});
		Offer.getInstance().spendPoints(30);
		TestSupport.run(100);
		assertEquals(70, received[0]);
		assertEquals(40, AppConnect.points);
		Offer.destroy();
		TestSupport.run(100);
		assertTrue(AdManager.getInstance().getWapsDestroyed());
	}

	@Test
	public void appWallLoadsShowsAndIsDestroyed() throws Exception {
		// These flags start only the wall.
		AdManager.getInstance().init(activity, "app-key", false, false, true);
		TestSupport.waitFor(3000, () -> AdManager.getInstance().getYijifenInit());
		Wall.getInstance().show(activity);
		TestSupport.run(100);
		assertEquals("Yijifen wall", latestDialogTitle());
		Wall.destroy();
		TestSupport.run(100);
		assertTrue(AdManager.getInstance().getYijifenDestroyed());
	}
}
