/*
 * Hosts the native game in a cocos2dx activity and connects it to Android UI and ad services.
 * onCreate loads the layout, adds a banner sized from screen density, shows an interstitial, logs
 * in and preloads sound effects. Static helpers reach the running activity through the static
 * context field set in onCreate and post rate, share, exit and banner-position work to the UI
 * thread. Rate and share prompts store a refusal or completion in shared preferences. Sharing and
 * offer points received in onReceivedGold both end in addFreeGold, which credits the native game
 * and shows a toast.
 */
package com.miretec.newgoldminer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.miretec.admanager.AdManager;
import com.miretec.admanager.Banner;
import com.miretec.admanager.InterstitialAd;
import com.miretec.admanager.Offer;
import com.miretec.admanager.OfferNotifier;
import com.miretec.admanager.moregames.ExitView;
import com.miretec.newgoldminer.untils.LoginManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class NewGoldMiner extends Cocos2dxActivity implements OfferNotifier{

	/**
	 * Parallel arrays: entry j of WEIBO_PACKAGE pairs with entry j of WEIBO_ACTIVITY, and
	 * getWeiboType returns that index for showShareAlert to use.
	 */
	private static final String[] WEIBO_PACKAGE = {"com.sina.weibo"};
	private static final String[] WEIBO_ACTIVITY = {"com.sina.weibo.EditActivity"};

	/**
	 * Placement codes for setShowAdBanner. Only SHOW_BOTTOM is tested there, so SHOW_NO_AD and any
	 * unknown value select the top position.
	 */
	private static final int SHOW_NO_AD = 0;
	private static final int SHOW_TOP = 1;
	private static final int SHOW_BOTTOM = 2;

	private static int adShowStyle = SHOW_TOP;

	private Cocos2dxGLSurfaceView mGLView;

	/**
	 * Public so the static helpers can cast context back to this class and move the banner between
	 * the two layout params.
	 */
	public FrameLayout layout;
	public FrameLayout.LayoutParams topLayout;
	public FrameLayout.LayoutParams bottomLayout;
	public Banner adView;

	public static final String GAME_PREFERENCE = "game_preference";
	public static final String NEVER_RATE = "never_rate";
	public static final String NEVER_SHARE = "never_share";

	/**
	 * Assigned in onCreate. Until then the dialog, gold and banner helpers do nothing because they
	 * check it for null first.
	 */
	static Activity context;
	static{
		// The libraries load when the class initializes, so they are in place before
		// addMoneyToPlayer or any other native call can run.
		System.loadLibrary("cocosdenshion");
		System.loadLibrary("game");
	}

	/**
	 * Implemented in the loaded native library; addFreeGold is its only caller here.
	 */
	public native void addMoneyToPlayer(int gold);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final String packageName = getApplication().getPackageName();
		super.setPackageName(packageName);
		// context is set before any dialog or ad code runs, so static callbacks can use it from
		// this point on.
		context = this;

		// check for updates
		UmengUpdateAgent.update(this);

		// init admanager
		AdManager.getInstance().init(this, "YOUR_ADMANAGER_APP_ID", true, true, false);

		// set content view
		setContentView(R.layout.game_demo);

		mGLView = (Cocos2dxGLSurfaceView) findViewById(R.id.game_gl_surfaceview);
		mGLView.setTextField((Cocos2dxEditText) findViewById(R.id.textField));

		layout = (FrameLayout) findViewById(R.id.mainLayout);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics (dm);
		// The banner is 320x50 density-independent units converted to pixels. For example, a
		// density of 2.0 gives 640x100 px and 1.5 gives 480x75 px; the int cast truncates any
		// fraction.
		float scaled = dm.density;

		int adW = (int) (320 * scaled);
		int adH = (int) (50 * scaled);

		// Both params are built once here, and setShowAdBanner later swaps the banner between them
		// without rebuilding.
		topLayout = new FrameLayout.LayoutParams (adW, adH, Gravity.TOP);
		bottomLayout = new FrameLayout.LayoutParams (adW, adH, Gravity.BOTTOM);

		adView = new Banner(this);
		// The banner starts at the top, matching the SHOW_TOP default of adShowStyle.
		layout.addView(adView, topLayout);

		InterstitialAd.setInterstitialAdContainer(layout);                
		InterstitialAd.show ( this );

		// login
		LoginManager.login(this);

		// Preloading runs on its own thread so onCreate does not wait for the sound files to load.
		new Thread(new Runnable() {

			@Override
			public void run() {
				preloadEffect("add_money.wav");
				preloadEffect("add_money2.wav");
				preloadEffect("bijio.wav");
				preloadEffect("boom.wav");
				preloadEffect("button.wav");			
				preloadEffect("button2.wav");
				preloadEffect("da_xiao.wav");
				preloadEffect("drop_hook.wav");
				preloadEffect("hit_value_thing.wav");
				preloadEffect("nao_huo.wav");
			}
		}).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();		
		MobclickAgent.onResume(this);

		// Each resume asks the offer service for points. Gold arrives through this class's
		// OfferNotifier methods.
		Offer.getInstance().getPoints(this);
	}

	public static boolean isShowWallAd(){

		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ads are destroyed before terminateProcess is called.
		AdManager.destroy();

		terminateProcess();
	}

	/**
	 * When isNeedCheck is true, a stored NEVER_RATE skips the rate dialog and goes to
	 * showShareAlert instead. When it is false, the dialog always appears, but without the never
	 * button.
	 */
	public static void showGradeAlert(boolean isNeedCheck){
		if(context != null){
			// Callers may be on any thread, and dialogs must be built on the UI thread, so all of
			// the work is posted there.
			context.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if(isNeedCheck){
						final SharedPreferences gamePref = context.getSharedPreferences(GAME_PREFERENCE, MODE_PRIVATE);
						boolean neverRate = gamePref.getBoolean(NEVER_RATE, false);
						if(!neverRate){
							String titleStr = context.getResources().getString(R.string.grade_title);
							String rateStr = context.getResources().getString(R.string.grade_grade);
							String neverRateStr = context.getResources().getString(R.string.grade_neverrate);
							String cancelStr = context.getResources().getString(R.string.grade_cancle);
							String msgStr = context.getResources().getString(R.string.grade_message);

							AlertDialog dialog = new AlertDialog.Builder(context)
							.setIcon(R.drawable.icon)
							.setTitle(titleStr)
							.setMessage(msgStr)
							.setPositiveButton(rateStr, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									goToRate();
									// The flag is written even when no market app was found,
									// because goToRate handles that case with a toast and returns
									// normally.
									SharedPreferences.Editor edit = gamePref.edit();
									edit.putBoolean(NEVER_RATE, true);
									edit.commit();
								}
							})
							.setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							})
							.setNeutralButton(neverRateStr, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// "Never" sets the same flag as rating, so later checked calls
									// go straight to the share prompt.
									SharedPreferences.Editor edit = gamePref.edit();
									edit.putBoolean(NEVER_RATE, true);
									edit.commit();
								}
							})
							.create();
							dialog.show();
						}else{
							((NewGoldMiner) context).showShareAlert();
						}

					}else{
						// In this unchecked path the preference is only written, never read, so
						// the dialog shows even after the user has rated.
						final SharedPreferences gamePref = context.getSharedPreferences(GAME_PREFERENCE, MODE_PRIVATE);
						String titleStr = context.getResources().getString(R.string.grade_title);
						String rateStr = context.getResources().getString(R.string.grade_grade);								
						String cancelStr = context.getResources().getString(R.string.grade_cancle);
						String msgStr = context.getResources().getString(R.string.grade_message);

						AlertDialog dialog = new AlertDialog.Builder(context)
						.setIcon(R.drawable.icon)
						.setTitle(titleStr)
						.setMessage(msgStr)
						.setPositiveButton(rateStr, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								goToRate();
								SharedPreferences.Editor edit = gamePref.edit();
								edit.putBoolean(NEVER_RATE, true);
								edit.commit();
							}
						})
						.setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.create();
						dialog.show();
					}

				}
			});
		}	
	}

	public static void showLeaderboard(int score){
	}


	public static void showIntegralWall(){
		Offer.getInstance().show();    

	}


	/**
	 * Quit calls terminateProcess after dismissing the dialog. The dialog also embeds the view
	 * built by ExitView.
	 */
	public static void showExitView(){
		if(context != null){

			context.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					AlertDialog dialog = new AlertDialog.Builder(context)
					.setIcon(R.drawable.icon)
					.setTitle(R.string.grade_title)
					.setMessage(R.string.quit_msg)
					.setView(new ExitView(context).getView())
					.setPositiveButton(R.string.quit_yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							terminateProcess();
						}
					})
					.setNegativeButton(R.string.quit_no, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.create();
					dialog.show();
				}
			});
		}	
	}

	/**
	 * The native credit runs on the calling thread, and only the toast is posted to the UI thread.
	 */
	public static void addFreeGold(int freeGold){
		if(context != null){
			((NewGoldMiner) context).addMoneyToPlayer(freeGold);
			String msg = context.getResources().getString(R.string.get_free_gold);
			// Each "$" in the message is replaced by the amount, so a call with 500 puts "500" at
			// every "$".
			final String toastStr = msg.replace("$", ""+freeGold);
			context.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(context, toastStr, Toast.LENGTH_LONG).show();					
				}
			});
		}
	}

	public static void setShowAdBanner(int showStyle){
		if(context != null){
			context.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// After the params are swapped, the layout is invalidated so the new position
					// is redrawn.
					if(showStyle == SHOW_BOTTOM){
						((NewGoldMiner) context).adView.setLayoutParams(((NewGoldMiner) context).bottomLayout);
						((NewGoldMiner) context).layout.invalidate();
					}else{
						((NewGoldMiner) context).adView.setLayoutParams(((NewGoldMiner) context).topLayout);
						((NewGoldMiner) context).layout.invalidate();
					}
				}
			});
		}		
	}

	static void goToRate(){
		if(context != null){
			// The market URI opens this package's store page. If no app handles it, startActivity
			// throws and a short toast is shown instead.
			Uri uri = Uri.parse("market://details?id=com.miretec.newgoldminer");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context, R.string.no_market, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Reached from showGradeAlert on the UI thread once rating is marked done. Nothing is shown
	 * after NEVER_SHARE is set.
	 */
	final void showShareAlert() {
		if(context != null){

			// The installed-package scan runs once, before the dialog is built, and its result is
			// captured by the share listener.
			final int weiboType = getWeiboType();
			Resources res = getResources(); 
			final String title = res.getString(R.string.grade_title);
			final String info = res.getString(R.string.share_info);
			final SharedPreferences gamePref = context.getSharedPreferences(GAME_PREFERENCE, MODE_PRIVATE);
			boolean isNeverShare = gamePref.getBoolean(NEVER_SHARE, false);

			if(!isNeverShare){
				AlertDialog dialog = new AlertDialog.Builder(context)
				.setIcon(R.drawable.icon)
				.setTitle(R.string.grade_title)
				.setMessage(R.string.share_msg)
				.setPositiveButton(R.string.share_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("*/*");
						intent.putExtra(Intent.EXTRA_SUBJECT, title);
						intent.putExtra(Intent.EXTRA_TEXT, info + "https://play.google.com/store/apps/details?id=com.miretec.newgoldminer");

						// With no matched package (-1), the system chooser is shown; otherwise the
						// intent is sent straight to the paired activity.
						if(weiboType < 0){
							context.startActivity(Intent.createChooser(intent, title));
						}else{
							intent.setClassName(WEIBO_PACKAGE[weiboType], WEIBO_ACTIVITY[weiboType]);
							context.startActivity(intent);	
						}						

						// NEVER_SHARE is set and 500 gold is granted as soon as the intent is
						// started, whichever target was used.
						SharedPreferences.Editor edit = gamePref.edit();
						edit.putBoolean(NEVER_SHARE, true);
						edit.commit();

						addFreeGold(500);
					}
				})
				.setNegativeButton(R.string.grade_cancle, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();						
					}
				})
				.setNeutralButton(R.string.grade_neverrate, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						SharedPreferences.Editor edit = gamePref.edit();
						edit.putBoolean(NEVER_SHARE, true);
						edit.commit();
					}
				})
				.create();
				dialog.show();
			}
		}	
	}

	/**
	 * Scans every installed package and returns the WEIBO_PACKAGE index of the first match. An
	 * empty list or no match gives -1.
	 */
	private int getWeiboType() {
		final PackageManager packageManager = getPackageManager();
		List<PackageInfo> packages = packageManager.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {  
			PackageInfo info = packages.get(i);
			for (int j = 0; j < WEIBO_PACKAGE.length; j++) {
				if (info.packageName.equals(WEIBO_PACKAGE[j])) {
					return j;
				}
			}
		}
		return -1;
	}

	@Override
	public void onReceivedGold(int gold) {
		// Zero or negative amounts change nothing. A positive amount is first spent at the offer
		// service and then credited in-game through addFreeGold.
		if(gold > 0){
			Offer.getInstance().spendPoints(gold);
			addFreeGold(gold);
		}
	}

	@Override
	public void onSpendGold() {
	}
}
