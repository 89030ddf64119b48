package com.miretec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adserver.AdServer;

import cn.renvofen.sdk.wall.common.service.WallService;
import cn.renvofen.sdk.wall.data.model.AppInfo;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs one activity (-Dactivity=NewGoldMiner, Invoker or RenvofenAppWallActivity, or a
 * full class name) on Robolectric with the ad server stand-in on loopback, lets it run for a few
 * seconds, prints what it shows and writes target/screenshot-NAME.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void launch() throws Exception {
		String name = System.getProperty("activity", "NewGoldMiner");
		// A name containing a dot is used as is. Invoker and RenvofenAppWallActivity map to fixed
		// classes, and any other name is taken from com.miretec.newgoldminer. Example: Foo becomes
		// com.miretec.newgoldminer.Foo.
		String className = name.contains(".") ? name
				: name.equals("Invoker") ? "com.miretec.admanager.Invoker"
				: name.equals("RenvofenAppWallActivity") ? "cn.renvofen.sdk.wall.control.activity.RenvofenAppWallActivity"
				: "com.miretec.newgoldminer." + name;
		// The server starts before the activity, so the first config fetch finds it.
		AdServer.start("stubs/adserver/config.json");
		if (name.equals("RenvofenAppWallActivity")) {
			// the apps that the wall's server offers
			WallService.offeredApps.add(new AppInfo("新黄金矿工"));
			WallService.offeredApps.add(new AppInfo("超级玛丽"));
		}
		@SuppressWarnings("unchecked")
		Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(className)).setup().get();
		// Four seconds of looper time that keep pace with real time, giving the ad schedulers time
		// to fetch and rotate.
		TestSupport.run(4000);

		System.out.println("== " + className);
		print(activity.getWindow().getDecorView(), "");
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Every dialog that was shown is listed, and ones already closed are marked as such.
			System.out.println("== dialog " + shadowOf(dialog).getTitle() + (dialog.isShowing() ? "" : " (closed)"));
			print(dialog.getWindow().getDecorView(), "");
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("== toast " + ShadowToast.getTextOfLatestToast());
		}
		// Each getNextStartedActivity call removes the intent it returns, so the loop drains them
		// all.
		for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null; intent = shadowOf(
				activity).getNextStartedActivity()) {
			System.out.println("== started " + intent);
		}
		View root = activity.getWindow().getDecorView();
		// Needs a laid-out decor view, because createBitmap rejects a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String file = "target/screenshot-" + name + ".png";
		FileOutputStream out = new FileOutputStream(file);
		// The PNG format ignores the quality argument.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== screenshot " + file);
	}

	/**
	 * Prints one line per view, indenting two spaces per level. Example: `  TextView #title
	 * "Start" gone`.
	 */
	private static void print(View view, String indent) {
		String id = "";
		if (view.getId() != View.NO_ID) {
			try {
				id = " #" + view.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException e) {
				// If the id has no resource entry name, the raw id number is printed instead.
				id = " #" + view.getId();
			}
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// A visible view adds nothing; otherwise the line ends with " gone" or " invisible".
		String visibility = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " gone" : " invisible";
		System.out.println(indent + view.getClass().getSimpleName() + id + text + visibility);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
