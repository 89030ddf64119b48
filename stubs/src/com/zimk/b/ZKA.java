package com.zimk.b;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import stubs.Placeholder;

/**
 * Stand-in for the zimk ad SDK's activity, which the app declares under its own name: shows a
 * placeholder.
 */
public class ZKA extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Placeholder.label(new TextView(this), "zimk"));
	}
}
