/*
 * A dialog whose one-argument constructor adds a 480x75 px view showing the launcher drawable; a
 * tap on it calls QuMiConnect.canceldialog. The other two constructors only log and add no
 * content.
 */
package com.valneno.sdkoffer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.cmsc.cmmusic.R;

public class QuMiDialog extends Dialog {
		private View adView;
		
		public QuMiDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
			super(context, cancelable, cancelListener);
			Log.i("MprivateDialog", "3");
		}
		public QuMiDialog(Context context, int theme) {
			super(context, theme);
			Log.i("MprivateDialog", "2");
		}
		public QuMiDialog(Context context) {
			super(context);
			Log.i("MprivateDialog","1");
			adView = new View(context);
			adView.setBackgroundResource(R.drawable.ic_launcher);
			adView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.i("5555","33333333333");
					QuMiConnect.canceldialog();
				}
			});
			// The size is in raw pixels and is not scaled to screen density.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(480,75);
			addContentView(adView,layoutParams);
		}
}
