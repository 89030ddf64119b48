/*
 * Labels a TextView with the app name from setAppInfo, which must come before init; a click starts
 * that app's download.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.renvofen.sdk.wall.control.activity.RenvofenAppWallActivity;
import cn.renvofen.sdk.wall.data.model.AppInfo;

/**
 * Stand-in for the Renvofen wall SDK's detail page: the app's name; a click downloads it.
 */
public class AppDetailController {
	private TextView view;
	private AppInfo appInfo;
	private AppDetailListener listener;

	public AppDetailController(final Context context) {
		view = new TextView(context);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RenvofenAppWallActivity.startDownloadActivity(context, appInfo);
			}
		});
	}

	public void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}

	public void setListener(AppDetailListener listener) {
		this.listener = listener;
	}

	public void init(Object[] args) {
		view.setText(appInfo.name);
	}

	public View getLayoutView() {
		return view;
	}
}
