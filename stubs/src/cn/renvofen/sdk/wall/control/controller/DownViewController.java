package cn.renvofen.sdk.wall.control.controller;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.renvofen.sdk.wall.data.model.AppInfo;

/**
 * Stand-in for the Renvofen wall SDK's download page: the name of the app being downloaded.
 */
public class DownViewController {
	private TextView view;

	public DownViewController(Context context) {
		view = new TextView(context);
	}

	public View getDownView() {
		return view;
	}

	public void setAppInfo(AppInfo appInfo) {
		view.setText("下载 " + appInfo.name);
	}
}
