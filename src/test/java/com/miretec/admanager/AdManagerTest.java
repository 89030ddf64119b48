/*
 * Checks AdManager's banner ration choice, rollover, deletion, config fetching, init and destroy
 * of the offer and wall adapters, the ad-type registry and DebugLog. Each test begins from the
 * configuration that setUp passes to TestSupport.reset, then takes the manager from
 * AdManager.getInstance, so every pick and rollover below is worked out from that one JSON. The
 * config-request assertions count fetches made through the AdServer test double.
 */
package com.miretec.admanager;

import static org.junit.Assert.*;

import android.app.Activity;

import adserver.AdServer;

import com.miretec.TestSupport;
import com.miretec.admanager.obj.Ration;
import com.miretec.admanager.util.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	private AdManager manager;

	@Before
	public void setUp() throws Exception {
		// Banners a, b and c have weights 3, 1 and 0 and priorities 3, 1 and 2. Because c has
		// weight 0, a weighted pick never returns it, but rollover can still reach it. The offer
		// and wall entries give init something to start.
		TestSupport.reset("{'extra':{'cycleTime':7},'banner':["
				+ "{'nid':'a','type':47,'name':'A','weight':3,'priority':3,'key':'k'},"
				+ "{'nid':'b','type':48,'name':'B','weight':1,'priority':1,'key':'k'},"
				+ "{'nid':'c','type':53,'name':'C','weight':0,'priority':2,'key':'k'}],"
				+ "'offer':[{'nid':'o','type':200,'name':'Waps','weight':1,'priority':1,'key':'w'}],"
				+ "'wall':[{'nid':'w','type':4,'name':'Yijifen','weight':1,'priority':1,'key':'y','key2':'d','key3':'k'}]}");
		manager = AdManager.getInstance();
	}

	/**
	 * Calls getBannerRollover until it returns null and keeps the nids in the order they came.
	 * With three banners, this yields the two that the last pick did not return.
	 */
	private List<String> rollover() {
		List<String> nids = new ArrayList<String>();
		for (Ration r = manager.getBannerRollover(); r != null; r = manager.getBannerRollover()) {
			nids.add(r.nid);
		}
		return nids;
	}

	@Test
	public void rationsArePickedByWeight() {
		assertEquals(7, manager.getExtra().cycleTime);
		int a = 0;
		// The 3:1 weights give an expected 300 picks of a out of 400. The bounds of 240 and 360
		// allow for sampling spread, yet they fail an even split (200) and an always-a result
		// (400).
		for (int i = 0; i < 400; i++) {
			String nid = manager.getBannerRation().nid;
			assertNotEquals("c", nid);
			a += nid.equals("a") ? 1 : 0;
		}
		assertTrue("a picked " + a + " of 400", a > 240 && a < 360);
		// Four hundred picks cost one config request, so the config is fetched once and then
		// reused for every pick.
		assertEquals(1, AdServer.configRequests.get());
	}

	@Test
	public void rolloverTriesTheOthersByPriorityThenEnds() {
		// Rollover tries the remaining rations by ascending priority: b (1), then c (2), then a
		// (3), leaving out whichever one the weighted pick returned. For example, a first pick of
		// a leaves [b, c].
		Ration first = manager.getBannerRation();
		List<String> expected = new ArrayList<String>(List.of("b", "c", "a"));
		expected.remove(first.nid);
		assertEquals(expected, rollover());

		// a success ends the rollover; a failure starts one, but does not restart a running one
		manager.getBannerRation();
		manager.resetBannerRollover();
		assertNull(manager.getBannerRollover());
		manager.resetRollover_pri();
		// Right after the failure, one untried ration is available.
		Ration next = manager.getBannerRollover();
		assertNotNull(next);
		manager.resetRollover_pri();
		// If the second resetRollover_pri restarted the rollover, next would be handed out again
		// while draining.
		assertFalse(rollover().contains(next.nid));
	}

	@Test
	public void deletedRationIsNeitherPickedNorRolledOver() {
		Ration a = manager.getBannerRations().get(0);
		// Index 0 is a, the first banner in the config.
		manager.deleteInvalidBannerRation(a);
		for (int i = 0; i < 50; i++) {
			// With a gone, b is the only ration with a positive weight, so all 50 picks must
			// return b.
			assertEquals("b", manager.getBannerRation().nid);
		}
		// Picking b leaves only c for the rollover.
		assertEquals(Collections.singletonList("c"), rollover());
	}

	@Test
	public void configIsFetchedAgainForEachBannerOnlyInEverytimeMode() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Banner> banners = new ArrayList<Banner>();
		banners.add(new Banner(activity));
		// The first Banner triggers the single fetch, and the test waits for it before adding the
		// second Banner.
		TestSupport.waitFor(2000, () -> AdServer.configRequests.get() == 1);
		banners.add(new Banner(activity));
		TestSupport.run(300);
		// In the default update mode, the second Banner reuses the fetched config.
		assertEquals(1, AdServer.configRequests.get());
		AdTargeting.setUpdateMode(AdTargeting.UpdateMode.EVERYTIME);
		banners.add(new Banner(activity));
		TestSupport.waitFor(2000, () -> AdServer.configRequests.get() == 2);
		// Each Banner keeps a scheduler that cycles ads. Shutting them down stops those cycles
		// from running into later tests.
		for (Banner banner : banners) {
			banner.scheduler.shutdownNow();
		}
	}

	@Test
	public void initStartsOnlyTheFlaggedAdsAndDestroyReleasesThem() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With these three flags, the interstitial stays unset and both the offer and the wall
		// adapters start.
		manager.init(activity, "app-key", false, true, true);
		assertEquals("app-key", manager.keyAdView);
		assertNull(TestSupport.field(InterstitialAd.class, "sInterstitial").get(null));
		// Both inits finish asynchronously, so the test polls until the wall reports that it has
		// started and the offer adapter is set.
		TestSupport.waitFor(3000, () -> manager.getYijifenInit() && TestSupport.field(
				Class.forName("com.miretec.admanager.offer.adapters.OfferAdapter"), "adapter").get(null) != null);
		AdManager.destroy();
		// Release happens after destroy returns, so the looper is run before the flags are read.
		TestSupport.run(100);
		assertTrue(manager.getWapsDestroyed());
		assertTrue(manager.getYijifenDestroyed());
	}

	@Test
	public void registryHasEachAdapterUnderItsType() {
		AdRegistry registry = AdRegistry.getInstance();
		// Each row pairs a type code with the adapter's simple class name. The same codes (48, 47,
		// 45) appear in both tables but resolve to different packages for each ad kind.
		Object[][] banner = { { 21, "AdBaiduAdapter" }, { 48, "AduuAdapter" }, { 10, "AdViewHouseAdapter" },
				{ 25, "AnzhiAdapter" }, { 9, "EventAdapter" }, { 47, "GuomobAdapter" }, { 46, "QQAdapter" },
				{ 45, "QumiAdapter" }, { 53, "YunyunAdapter" } };
		for (Object[] row : banner) {
			assertEquals("com.miretec.admanager.banner.adapters." + row[1],
					registry.adapterClassForAdType((Integer) row[0]).getName());
		}
		Object[][] interstitial = { { 41, "AderAdapter" }, { 48, "AduuAdapter" }, { 32, "DaoyoudaoAdapter" },
				{ 47, "GuomobAdapter" }, { 45, "QumiAdapter" }, { 200, "WapsAdapter" }, { 4, "YijifenAdapter" },
				{ 203, "ZhimengAdapter" } };
		for (Object[] row : interstitial) {
			assertEquals("com.miretec.admanager.interstitial.adapters." + row[1],
					registry.interstitialAdapterClassForAdType((Integer) row[0]).getName());
		}
		assertEquals("com.miretec.admanager.offer.adapters.QumiAdapter", registry.offerAdapterClassForAdType(45).getName());
		assertEquals("com.miretec.admanager.offer.adapters.WapsAdapter", registry.offerAdapterClassForAdType(200).getName());
		assertEquals("com.miretec.admanager.offer.adapters.YijifenAdapter", registry.offerAdapterClassForAdType(4).getName());
		assertEquals("com.miretec.admanager.wall.adapters.DaoyoudaoAdapter", registry.wallAdapterClassForAdType(32).getName());
		assertEquals("com.miretec.admanager.wall.adapters.YijifenAdapter", registry.wallAdapterClassForAdType(4).getName());
		// An unregistered type gives null rather than an exception.
		assertNull(registry.adapterClassForAdType(999));
	}

	@Test
	public void debugLogWritesOnlyInTestRunMode() {
		DebugLog.d("normal");
		// In the default run mode, DebugLog writes nothing under its tag. Once the mode is TEST,
		// the error line is logged with its message unchanged.
		assertTrue(ShadowLog.getLogsForTag("AdView SDK v1.8.6").isEmpty());
		AdTargeting.setRunMode(AdTargeting.RunMode.TEST);
		DebugLog.e("test");
		assertEquals("test", ShadowLog.getLogsForTag("AdView SDK v1.8.6").get(0).msg);
	}
}
