package com.valneno.sdkoffer;

import android.content.Context;
import android.widget.TextView;

import stubs.Placeholder;

/**
 * Stand-in for the Qumi SDK's banner: a placeholder.
 */
public class AdView extends TextView {
	public AdView(Context context) {
		super(context);
		Placeholder.label(this, "QuMi");
	}
}
