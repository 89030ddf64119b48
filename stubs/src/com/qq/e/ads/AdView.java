package com.qq.e.ads;

import android.content.Context;
import android.widget.TextView;

import stubs.Placeholder;

/**
 * Stand-in for the QQ SDK's banner: a placeholder that shows the request it fetched.
 */
public class AdView extends TextView {
	private String key;

	public AdView(Context context, AdSize size, String key) {
		super(context);
		this.key = key;
		Placeholder.label(this, "QQ");
	}

	public void fetchAd(AdRequest request) {
		setText("QQ " + key + " (" + request.refresh + " s)");
	}
}
