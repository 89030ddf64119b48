package com.miretec.newgoldminer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import com.miretec.TestSupport;
import com.miretec.admanager.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NewGoldMinerTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.reset("{'extra':{'cycleTime':300},'banner':[{'nid':'b','type':47,'name':'Guomob','weight':1,'priority':1,'key':'k'}],"
				+ "'interstitial':[{'nid':'i','type':48,'name':'Aduu','weight':1,'priority':1,'key':'id','key2':'s'}],"
				+ "'offer':[{'nid':'o','type':200,'name':'Waps','weight':1,'priority':1,'key':'w'}]}");
	}

	@Test
	public void gameScreenOpensWithBannerAndInterstitial() throws Exception {
		final NewGoldMiner game = Robolectric.buildActivity(NewGoldMiner.class).setup().get();
		FrameLayout main = (FrameLayout) game.findViewById(R.id.mainLayout);
		assertNotNull(game.findViewById(R.id.game_gl_surfaceview));
		assertNotNull(game.findViewById(R.id.textField));
		assertSame(main, game.adView.getParent());
		assertEquals((int) (320 * game.getResources().getDisplayMetrics().density),
				game.topLayout.width);
		TestSupport.waitFor(3000, () -> ShadowDialog.getLatestDialog() != null);
		assertTrue(game.adView.getChildCount() > 0);
	}
}
