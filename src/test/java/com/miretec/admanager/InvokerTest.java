/*
 * Clicks the two demo buttons of the Invoker activity and checks the layout and impressions that
 * follow. The normal button puts a Banner into layout_main. The test button replaces it with one
 * that runs in TEST mode, which sets test=1 in impressions. The activity then starts
 * TestModeActivity, and its list shows each configured ration as text.
 */
package com.miretec.admanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import adserver.AdServer;

import com.miretec.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InvokerTest {

	@Test
	public void demoButtonsShowANormalThenATestBannerAndTheNetworkList() throws Exception {
		TestSupport.reset("{'extra':{'cycleTime':300},'banner':[{'nid':'h','type':10,'name':'House','weight':1,'priority':1}]}");
		Invoker invoker = Robolectric.buildActivity(Invoker.class).setup().get();
		LinearLayout layout = (LinearLayout) invoker.findViewById(R.id.layout_main);
		invoker.findViewById(R.id.normal_btn).performClick();
		assertEquals(1, layout.getChildCount());
		// Invoker.adViewLayout holds the Banner added most recently.
		Banner normal = Invoker.adViewLayout;
		assertSame(normal, layout.getChildAt(0));
		TestSupport.waitFor(3000, () -> AdServer.impressions.size() == 1);
		assertTrue(AdServer.impressions.get(0).contains("&test=0&"));

		invoker.findViewById(R.id.ceshi_btn).performClick();
		// The count stays at one, so the test banner replaces the normal one instead of being
		// added beside it.
		assertEquals(1, layout.getChildCount());
		assertSame(Invoker.adViewLayout, layout.getChildAt(0));
		assertEquals(AdTargeting.RunMode.TEST, AdTargeting.getRunMode());
		TestSupport.waitFor(3000, () -> AdServer.impressions.size() == 2);
		assertTrue(AdServer.impressions.get(1).contains("&test=1&"));
		// Both banners still own running schedulers, so both are stopped.
		normal.scheduler.shutdownNow();
		Invoker.adViewLayout.scheduler.shutdownNow();

		Intent testMode = shadowOf(invoker).getNextStartedActivity();
		assertEquals(TestModeActivity.class.getName(), testMode.getComponent().getClassName());
		// The list fills asynchronously from the started intent, so the test polls for the
		// adapter.
		TestModeActivity list = Robolectric.buildActivity(TestModeActivity.class, testMode).setup().get();
		final ListView listView = (ListView) list.findViewById(R.id.test_lv);
		TestSupport.waitFor(3000, () -> listView.getAdapter() != null);
		// Each row is the ration's name followed by its type, weight and priority in parentheses.
		assertEquals("House (type 10, weight 1, priority 1)", listView.getAdapter().getItem(0));
	}
}
