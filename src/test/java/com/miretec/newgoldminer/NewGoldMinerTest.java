/*
 * Launches NewGoldMiner under Robolectric and checks its ad layout, startup services, daily-login
 * streak, rate and share prompts, exit prompt, gold rewards, banner placement, offer points and
 * shutdown. The streak lives in LoginManager's preferences, and the prompt choices live in the
 * GAME_PREFERENCE flags NEVER_RATE and NEVER_SHARE. Dialogs, toasts and started intents are read
 * from Robolectric shadows. setUp resets the config to one banner and one offer and zeroes
 * AppConnect.points, which the points tests read.
 */
package com.miretec.newgoldminer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miretec.TestSupport;
import com.miretec.admanager.AdManager;
import com.miretec.admanager.moregames.MoreGameConstant;
import com.miretec.newgoldminer.untils.LoginManager;

import cn.waps.AppConnect;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewGoldMinerTest {
	/**
	 * Config fragments joined into the JSON that setUp and the first test pass to
	 * TestSupport.reset.
	 */
	private static final String BANNER = "'banner':[{'nid':'b','type':47,'name':'Guomob','weight':1,'priority':1,'key':'k'}]";
	private static final String OFFER = "'offer':[{'nid':'o','type':200,'name':'Waps','weight':1,'priority':1,'key':'w'}]";

	@Before
	public void setUp() throws Exception {
		TestSupport.reset("{'extra':{'cycleTime':300}," + BANNER + "," + OFFER + "}");
		AppConnect.points = 0;
	}

	private NewGoldMiner launch() {
		return Robolectric.buildActivity(NewGoldMiner.class).setup().get();
	}

	private SharedPreferences prefs(String name) {
		return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private AlertDialog latestAlert() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/**
	 * Idling the main looper after the click lets the handlers posted by the button run before the
	 * test asserts on them.
	 */
	private void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void gameScreenOpensWithBannerInterstitialAnalyticsAndSounds() throws Exception {
		// An interstitial ration is added so that startup also shows a dialog.
		TestSupport.reset("{'extra':{'cycleTime':300}," + BANNER + ","
				+ "'interstitial':[{'nid':'i','type':48,'name':'Aduu','weight':1,'priority':1,'key':'id','key2':'s'}]}");
		NewGoldMiner game = launch();
		FrameLayout main = (FrameLayout) game.findViewById(R.id.mainLayout);
		assertNotNull(game.findViewById(R.id.game_gl_surfaceview));
		assertNotNull(game.findViewById(R.id.textField));
		assertSame(main, game.adView.getParent());
		// The top slot is 320 by 50 dp scaled by density and truncated to int. For example, a
		// density of 1.5 gives 480 by 75.
		float density = game.getResources().getDisplayMetrics().density;
		assertEquals((int) (320 * density), game.topLayout.width);
		assertEquals((int) (50 * density), game.topLayout.height);
		assertSame(game.topLayout, game.adView.getLayoutParams());
		// the interstitial container sits in the main layout
		assertEquals(4, main.getChildCount());
		// Startup shows the interstitial in a dialog and fills the banner asynchronously, so the
		// test waits for both.
		TestSupport.waitFor(3000, () -> ShadowDialog.getLatestDialog() != null
				&& game.adView.getChildCount() > 0);
		// Logs under these tags show that the update check and the analytics agent were started at
		// launch.
		assertFalse(ShadowLog.getLogsForTag("UmengUpdateAgent").isEmpty());
		assertFalse(ShadowLog.getLogsForTag("MobclickAgent").isEmpty());
		TestSupport.waitFor(1000, () -> ShadowLog.getLogsForTag("Cocos2dxSound").size() >= 10);
	}

	@Test
	public void dailyLoginCountsConsecutiveDaysAndRewardsGold() {
		// One day in milliseconds, 86,400,000, is used to put LAST_TIME on the previous day.
		long day = 24 * 60 * 60 * 1000L;
		SharedPreferences login = prefs(LoginManager.PREFS_NAME);
		launch();
		// On the first launch there is no stored time, so the count starts at 1 and no reward
		// alert is shown.
		assertEquals(1, login.getInt(LoginManager.DATE_COUNT, 0));
		assertNull(ShadowAlertDialog.getLatestDialog());

		// A last login one day back with count 1 raises the count to 2, and the alert and toast
		// both show 100.
		login.edit().putLong(LoginManager.LAST_TIME, System.currentTimeMillis() - day)
				.putInt(LoginManager.DATE_COUNT, 1).commit();
		launch();
		assertEquals(2, login.getInt(LoginManager.DATE_COUNT, 0));
		assertEquals("您已连续登录2天，奖励100金币！", shadowOf(latestAlert()).getMessage());
		assertEquals("恭喜您获得100金币！", ShadowToast.getTextOfLatestToast());

		// Count 6 plus one day gives 7, and the alert shows 200 instead of 100.
		login.edit().putLong(LoginManager.LAST_TIME, System.currentTimeMillis() - day)
				.putInt(LoginManager.DATE_COUNT, 6).commit();
		launch();
		assertEquals("您已连续登录7天，奖励200金币！", shadowOf(latestAlert()).getMessage());
		// another run the same day keeps the count
		launch();
		// The relaunch on the same day leaves the count at 7.
		assertEquals(7, login.getInt(LoginManager.DATE_COUNT, 0));
	}

	@Test
	public void loginAfterAGapStartsOver() {
		SharedPreferences login = prefs(LoginManager.PREFS_NAME);
		// Three days back breaks the streak: count 5 drops to 1 with no alert.
		login.edit().putLong(LoginManager.LAST_TIME, System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L)
				.putInt(LoginManager.DATE_COUNT, 5).commit();
		launch();
		assertEquals(1, login.getInt(LoginManager.DATE_COUNT, 0));
		assertNull(ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void ratePromptOpensTheMarketAndIsNotOfferedAgain() {
		NewGoldMiner game = launch();
		// Passing true makes the prompt honour the stored flags. The positive button opens the
		// market page for the game's own package and sets NEVER_RATE.
		NewGoldMiner.showGradeAlert(true);
		AlertDialog dialog = latestAlert();
		assertEquals("去评分", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent market = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.miretec.newgoldminer", market.getDataString());
		assertTrue(prefs(NewGoldMiner.GAME_PREFERENCE).getBoolean(NewGoldMiner.NEVER_RATE, false));

		// with the check, the share prompt comes instead
		NewGoldMiner.showGradeAlert(true);
		assertEquals("分享给好友即可获得500金币！", shadowOf(latestAlert()).getMessage());
	}

	@Test
	public void rateButtonsNeverAndCancel() {
		launch();
		NewGoldMiner.showGradeAlert(true);
		// The negative button only closes the prompt. The neutral button stores NEVER_RATE.
		press(latestAlert(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(prefs(NewGoldMiner.GAME_PREFERENCE).getBoolean(NewGoldMiner.NEVER_RATE, false));
		NewGoldMiner.showGradeAlert(true);
		press(latestAlert(), AlertDialog.BUTTON_NEUTRAL);
		assertTrue(prefs(NewGoldMiner.GAME_PREFERENCE).getBoolean(NewGoldMiner.NEVER_RATE, false));

		// without the check the rate prompt always shows, with no "never" button
		NewGoldMiner.showGradeAlert(false);
		AlertDialog dialog = latestAlert();
		assertEquals("喜欢这个游戏吗？给我们评个分吧！", shadowOf(dialog).getMessage());
		// Visibility 8 is View.GONE, so the neutral button is hidden.
		assertEquals(8, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
	}

	@Test
	public void shareSendsThroughTheChooserAndRewardsOnce() {
		// With NEVER_RATE already set, the checked prompt becomes the share prompt.
		prefs(NewGoldMiner.GAME_PREFERENCE).edit().putBoolean(NewGoldMiner.NEVER_RATE, true).commit();
		NewGoldMiner game = launch();
		NewGoldMiner.showGradeAlert(true);
		press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
		// Without the package that the next test installs, sending goes through a chooser that
		// wraps an ACTION_SEND with the market link.
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.miretec.newgoldminer"));
		// Sharing sets NEVER_SHARE and gives the 500 gold reward.
		assertTrue(prefs(NewGoldMiner.GAME_PREFERENCE).getBoolean(NewGoldMiner.NEVER_SHARE, false));
		assertEquals("恭喜您获得500金币！", ShadowToast.getTextOfLatestToast());

		AlertDialog shared = latestAlert();
		NewGoldMiner.showGradeAlert(true);
		// With both flags set, the checked call opens no new dialog, so the latest one is still
		// the earlier dialog.
		assertSame(shared, latestAlert());
	}

	@Test
	public void shareGoesToWeiboWhenInstalledAndNeverStopsIt() {
		prefs(NewGoldMiner.GAME_PREFERENCE).edit().putBoolean(NewGoldMiner.NEVER_RATE, true).commit();
		PackageInfo weibo = new PackageInfo();
		weibo.packageName = "com.sina.weibo";
		NewGoldMiner game = launch();
		// Once that package is installed, the send intent targets its EditActivity directly and
		// skips the chooser.
		shadowOf(game.getPackageManager()).installPackage(weibo);
		NewGoldMiner.showGradeAlert(true);
		press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
		Intent send = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.sina.weibo.EditActivity", send.getComponent().getClassName());

		// NEVER_SHARE is cleared so that the share prompt comes back. The neutral button then sets
		// the flag again and starts nothing.
		prefs(NewGoldMiner.GAME_PREFERENCE).edit().putBoolean(NewGoldMiner.NEVER_SHARE, false).commit();
		NewGoldMiner.showGradeAlert(true);
		press(latestAlert(), AlertDialog.BUTTON_NEUTRAL);
		assertTrue(prefs(NewGoldMiner.GAME_PREFERENCE).getBoolean(NewGoldMiner.NEVER_SHARE, false));
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void exitPromptShowsAGameAndQuitsOnYes() {
		NewGoldMiner game = launch();
		NewGoldMiner.showExitView();
		AlertDialog dialog = latestAlert();
		TextView info = (TextView) dialog.findViewById(R.id.info);
		// The exit dialog shows one entry of MoreGameConstant.game_info. Its index picks the
		// matching entry in game_package.
		int index = Arrays.asList(MoreGameConstant.game_info).indexOf(info.getText().toString());
		assertTrue(index >= 0);
		assertNotNull(((ImageView) dialog.findViewById(R.id.imageView)).getDrawable());
		((android.view.View) info.getParent()).performClick();
		// Clicking the info row opens the market page for that game's package.
		assertEquals("market://details?id=" + MoreGameConstant.game_package[index],
				shadowOf(game).getNextStartedActivity().getDataString());

		// The negative button dismisses the dialog and leaves the process running. Only the
		// positive button kills it.
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		NewGoldMiner.showExitView();
		press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void moreGameAndRateWithoutMarketShowAToast() {
		NewGoldMiner game = launch();
		// checkActivities makes startActivity fail when nothing resolves the market intent. Both
		// the more-game path and the rate path then show the same toast.
		shadowOf(game.getApplication()).checkActivities(true);
		NewGoldMiner.showExitView();
		((android.view.View) latestAlert().findViewById(R.id.info).getParent()).performClick();
		assertEquals("没有找到电子市场", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		NewGoldMiner.showGradeAlert(false);
		press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("没有找到电子市场", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void freeGoldCreditsThePlayerAndToastsTheAmount() {
		launch();
		NewGoldMiner.addFreeGold(35);
		assertEquals("恭喜您获得35金币！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bannerMovesToTheBottomOnlyForStyleTwo() {
		NewGoldMiner game = launch();
		// Style 2 moves the banner to the bottom layout params. Style 0 puts it back on top.
		NewGoldMiner.setShowAdBanner(2);
		assertSame(game.bottomLayout, game.adView.getLayoutParams());
		NewGoldMiner.setShowAdBanner(0);
		assertSame(game.topLayout, game.adView.getLayoutParams());
	}

	@Test
	public void offerWallShowsAndResumeTurnsPointsIntoGoldOnce() throws Exception {
		ActivityController<NewGoldMiner> controller = Robolectric.buildActivity(NewGoldMiner.class).setup();
		// The offer adapter has to exist before showIntegralWall can open the offer dialog.
		TestSupport.waitFor(3000, () -> AppConnect.getInstance(null) != null
				&& !AdManager.getInstance().getWapsDestroyed() && TestSupport.field(
						Class.forName("com.miretec.admanager.offer.adapters.OfferAdapter"), "adapter").get(null) != null);
		NewGoldMiner.showIntegralWall();
		TestSupport.run(100);
		assertEquals("Waps offers", shadowOf(ShadowDialog.getLatestDialog()).getTitle());

		// On resume, 120 points are turned into 120 gold and spent down to 0.
		AppConnect.points = 120;
		controller.pause().resume();
		TestSupport.run(100);
		assertEquals(0, AppConnect.points);
		assertEquals("恭喜您获得120金币！", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// The second resume finds 0 points and shows no toast, so the conversion happens only
		// once.
		controller.pause().resume();
		TestSupport.run(100);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void destroyReleasesTheAdsThenEndsTheProcess() throws Exception {
		ActivityController<NewGoldMiner> controller = Robolectric.buildActivity(NewGoldMiner.class).setup();
		TestSupport.waitFor(3000, () -> TestSupport.field(
				Class.forName("com.miretec.admanager.offer.adapters.OfferAdapter"), "adapter").get(null) != null);
		// Destroy kills the process at once, while the offer release finishes after the looper
		// runs.
		controller.pause().stop().destroy();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		TestSupport.run(100);
		assertTrue(AdManager.getInstance().getWapsDestroyed());
	}
}
