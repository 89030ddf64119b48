/*
 * Reads the banner rations on a background thread, formats each one as its name followed by type,
 * weight and priority, then fills the ListView back on the UI thread.
 */
package com.miretec.admanager;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.miretec.admanager.obj.Ration;

import java.util.ArrayList;
import java.util.List;

/**
 * Test mode screen of the demo: lists the banner networks of the ad configuration.
 */
public class TestModeActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.am_adlist);
		final ListView listView = (ListView) findViewById(R.id.test_lv);
		// The configuration may have to be fetched, so it is read off the UI thread.
		new Thread(new Runnable() {
			public void run() {
				final List<String> names = new ArrayList<String>();
				// The loop runs over a copy, not over AdManager's live rations list.
				for (Ration ration : new ArrayList<Ration>(AdManager
						.getInstance().getBannerRations())) {
					names.add(ration.name + " (type " + ration.type
							+ ", weight " + ration.weight + ", priority "
							+ ration.priority + ")");
				}
				// setAdapter touches views, so it runs on the UI thread; names is complete before
				// this post, and nothing changes it afterwards.
				runOnUiThread(new Runnable() {
					public void run() {
						listView.setAdapter(new ArrayAdapter<String>(
								TestModeActivity.this,
								android.R.layout.simple_list_item_1, names));
					}
				});
			}
		}).start();
	}
}
