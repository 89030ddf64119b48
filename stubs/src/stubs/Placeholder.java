package stubs;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Helper of the SDK stand-ins (not part of any SDK): the plain placeholder they show in place of
 * an ad, a network's name in white on a dark colour of its own, and their asynchronous answers.
 */
public class Placeholder {

	public static TextView label(TextView view, String name) {
		view.setText(name);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(0xffffffff);
		view.setBackgroundColor(0xff000000 | (name.hashCode() & 0x7f7f7f));
		return view;
	}

	/**
	 * Shows a dialog with the placeholder, as an interstitial or a wall would. Like any view, it
	 * must be shown on the main thread.
	 */
	public static void dialog(Context context, String name) {
		Dialog dialog = new Dialog(context);
		dialog.setTitle(name);
		dialog.setContentView(label(new TextView(context), name));
		dialog.show();
	}

	/**
	 * Runs the answer on the main thread after the caller returns, as a network reply would.
	 */
	public static void answer(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	/**
	 * The networks fill a request only for an app key.
	 */
	public static boolean known(String key) {
		return key != null && key.length() > 0;
	}
}
