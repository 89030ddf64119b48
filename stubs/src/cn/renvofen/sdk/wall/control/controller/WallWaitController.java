/*
 * Holds one placeholder loading label.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import stubs.Placeholder;

/**
 * Stand-in for the Renvofen wall SDK's wait page.
 */
public class WallWaitController {
	private TextView view;

	public WallWaitController(Context context) {
		view = Placeholder.label(new TextView(context), "正在加载…");
	}

	public View getLayoutView() {
		return view;
	}
}
