/*
 * Test activity that builds a Banner in normal or test mode when a button is pressed and fits it
 * into the main layout at a density-scaled 320 by 50 size. In test mode it also opens
 * TestModeActivity. The banner and the layout are kept in static fields until onDestroy clears
 * them.
 */
package com.miretec.admanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class Invoker extends Activity implements BannerInterface,
		View.OnClickListener {
	public static Banner adViewLayout;
	public static LinearLayout layoutMain;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.am_test_main);
		layoutMain = (LinearLayout) findViewById(R.id.layout_main);
		Button ceshi = (Button) findViewById(R.id.ceshi_btn);
		Button normal = (Button) findViewById(R.id.normal_btn);
		ceshi.setOnClickListener(this);
		normal.setOnClickListener(this);
		// Whenever this activity is created, targeting is switched to update every time and to the
		// test run mode.
		AdTargeting.setUpdateMode(AdTargeting.UpdateMode.EVERYTIME);
		AdTargeting.setRunMode(AdTargeting.RunMode.TEST);
	}

	/**
	 * Banner callbacks are left empty here.
	 */
	public void onDisplayAd() {
	}

	public void onClickAd() {
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.normal_btn:
			if (Invoker.layoutMain == null)
				return;
			Banner.isTest = false;
			adViewLayout = new Banner(this);
			break;
		case R.id.ceshi_btn:
			Banner.isTest = true;
			adViewLayout = new Banner(this);
			Intent i = new Intent();
			i.setClass(this, TestModeActivity.class);
			startActivity(i);
			break;
		default:
			break;

		}
		// Both button cases assign adViewLayout before reaching here; any other id would reuse the
		// previous banner.
		adViewLayout.setAdViewInterface(this);
		layoutMain.removeAllViews();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Converts dp to pixels: at density 2.0 the banner is 640 by 100 px, and at 1.5 it is 480
		// by 75 px.
		int scalew = (int) (320 * dm.density);
		int scaleh = (int) (50 * dm.density);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				scalew, scaleh);
		layoutMain.addView(adViewLayout, p);
		layoutMain.invalidate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("onDestroy", "onDestroy");
		// The static fields would otherwise keep this activity and its views alive.
		adViewLayout = null;
		layoutMain = null;
	}

}
