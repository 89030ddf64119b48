package com.anzhi.anzhipostersdk;

import android.content.Context;
import android.widget.TextView;

import stubs.Placeholder;

/**
 * Stand-in for the Anzhi poster SDK's banner: a placeholder that shows its key.
 */
public class AdViewLayout extends TextView {
	public AdViewLayout(Context context) {
		super(context);
		Placeholder.label(this, "Anzhi");
	}

	public void setAdViewConfig(String key, String key2) {
		setText("Anzhi " + key);
	}
}
