/*
 * Each getLayoutView call rebuilds the list from WallDataManager's apps, and tapping a line opens
 * that app's detail page.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.renvofen.sdk.wall.control.activity.RenvofenAppWallActivity;
import cn.renvofen.sdk.wall.data.WallDataManager;
import cn.renvofen.sdk.wall.data.model.AppInfo;

/**
 * Stand-in for the Renvofen wall SDK's list page: one line per loaded app; a click opens its
 * detail page.
 */
public class WallController {
	private Context context;
	private LinearLayout view;

	public WallController(Context context) {
		this.context = context;
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
	}

	public View getLayoutView() {
		view.removeAllViews();
		for (final AppInfo app : WallDataManager.getInstance().appList) {
			TextView line = new TextView(context);
			line.setText(app.name);
			line.setPadding(16, 16, 16, 16);
			line.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					RenvofenAppWallActivity.startAppdeatailActivity(context, app, null);
				}
			});
			view.addView(line);
		}
		return view;
	}
}
