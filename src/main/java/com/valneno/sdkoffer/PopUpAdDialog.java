/*
 * Builds a popup ad dialog from a list of ads cached as JSON, rotating through them one per
 * display. The (Context, int) constructor picks the ad at a stored index and loads its picture
 * from a local cache file. It then sizes the picture to the screen, pins a close button to its
 * top-right corner, reports the display, advances the index and sets QuMiConnect.popReady to say
 * whether the dialog has content. Tapping the picture posts a click stat on a background thread.
 * It then either starts a DownloadTask behind a notification or opens the target URL in
 * QuMiActivity. getbitmap downloads and caches pictures, getlocalbitmap reads any file path, and
 * getbitmapformlo only reads the cache.
 */
package com.valneno.sdkoffer;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopUpAdDialog extends Dialog {

	/**
	 * Cache directory, placed under external storage when it is mounted and under the app's files
	 * directory otherwise.
	 */
	private static String TEMP_STORAGE_PATH_DIR = "/qumi/";
	/**
	 * Set by getbitmap and getbitmapformlo to the directory plus the last segment of the image
	 * URL, for example "/qumi/a.png".
	 */
	private String TEMP_STORAGE_PATH_FILE = null;
	/**
	 * Static query string shared by the click and display stat requests. It is assigned in the ad
	 * constructor before either request can run.
	 */
	public static String popUpAdURLParams = null;
    private Context mcontext = null;
    private NotificationManager notificationManager;
	private PendingIntent pendingIntent;
	private Notification notification;

	public PopUpAdDialog(Context context) {
		super(context);
		mcontext = context;

		String image_url = null;

		ImageView adImage = new ImageView(getContext());
		Bitmap bitmapImage = getbitmap(image_url);
		adImage.setImageBitmap(bitmapImage);
		// The fixed id lets the close image's ALIGN_TOP and ALIGN_RIGHT rules refer to the ad
		// image.
		adImage.setId(1789535533);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Each view gets its own copy of the wrap-content params, so the rules added to one do not
		// apply to the other.
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) params);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) params);
		adParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		closeParams.addRule(RelativeLayout.ALIGN_TOP, adImage.getId());
		closeParams.addRule(RelativeLayout.ALIGN_RIGHT, adImage.getId());

		ImageView closeImage = new ImageView(getContext());
		closeImage.setImageResource(android.R.drawable.btn_star_big_on);

		RelativeLayout container = new RelativeLayout(getContext());
		container.addView(adImage, adParams);
		container.addView(closeImage, closeParams);

		setContentView(container);
		getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public PopUpAdDialog(final Context context, int dialog) {

		super(context,dialog);
		mcontext = context;
		
		String image_url = null;
		
        notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download_done;
		notification.tickerText = "下载";
		// 设置pendingintent
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// Tapping the download notification opens this intent, with REORDER_TO_FRONT bringing an
		// existing activity forward.
		pendingIntent = PendingIntent.getActivity(mcontext, 0, intent, 0);
		notificationManager = (NotificationManager) mcontext.getSystemService(Context.NOTIFICATION_SERVICE);
		
		popUpAdURLParams = UrlParamBuilder.getURLParams();

		KeyValueStore cachedAdsStore = new KeyValueStore(mcontext,"qupoptuarray");
		String cachedAdsJson = cachedAdsStore.getValue("previousarr");
		
		KeyValueStore previousStore = new KeyValueStore(mcontext,"qupoptu");
		// Rotation index. It advances only after an ad is actually shown, so an ad without a
		// cached image is tried again next time.
		int adIndex = previousStore.getInt("previous");
		JSONArray cachedAds = null;
		JSONObject adToShow = null;
		if (cachedAdsJson != null) {
			try {
				cachedAds = new JSONArray(cachedAdsJson);

				// Wraps an index that has run past the list: with 5 cached ads, index 7 becomes 2.
				// An empty list gives 0, and get(0) then throws, so adToShow stays null.
				if (adIndex >= cachedAds.length()){
					adIndex = cachedAds.length() > 0 ? adIndex % cachedAds.length() : 0;
				}
				adToShow = (JSONObject) cachedAds.get(adIndex);
				image_url = adToShow.getString("picture_url"); //广告图片地址
			} catch (JSONException e) {
				e.printStackTrace();
			}

			ImageView adImage = new ImageView(getContext());
			// Reads only the local cache and never the network, so an image that is not yet cached
			// gives a null bitmap.
			Bitmap bitmapImage = getbitmapformlo(image_url);
			adImage.setImageBitmap(bitmapImage);
			adImage.setId(1789535533);
			String adClickURL = "";
			String appName = "";
			String advertiseId = "";
			int adType = 0;
			String trackId = "";
			String mPackageName = "";
			// With no ad to show, the image is null too, and only popReady is set below.
			if (adToShow != null) {
				// Each getter throws when its key is missing, so fields after a missing key keep
				// their empty defaults.
				try {
					adClickURL = adToShow.getString("target_url"); // 目标地址
					appName = adToShow.getString("app_name");
					advertiseId = adToShow.getString("ad_id");
					adToShow.getInt("layout_format"); // 广告显示类型
					adType = adToShow.getInt("click_event"); // 广告点击类型
					trackId = adToShow.getString("track_id");
					mPackageName = adToShow.getString("package_name");
					AdIdStore banAdCache = new AdIdStore(mcontext, "qmppid");

					// Stores the ad id and track id in the "qmppid" store, keyed by package name
					// with the prefixes "pop" and "popt".
					banAdCache.putValue("pop" + mPackageName, advertiseId);
					banAdCache.putValue("popt" + mPackageName, trackId);
				} catch (JSONException e) {
					e.printStackTrace();
				}// 广告类型 1：网页；2：下载；
			}

			// Final copies so the anonymous click listener can capture them.
			final String advertiseIdtous = advertiseId;
			final String trackIdt = trackId;
			final String adClickURLt = adClickURL;
			final String appNamet = appName;
			final int adTypet = adType;
			final String mPackageNamet = mPackageName;

			adImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (adTypet == 2) { // 下载
						KeyValueStore apptime = new KeyValueStore(mcontext,"qumipAppStats");
						long lastdsTime = apptime.getLong(mPackageNamet + "pdStart");
						// The click is reported on every tap, even when the download guard below
						// skips the download.
						onAdClicked(advertiseIdtous, trackIdt);
						// 120000 ms is two minutes since downFile last stored a start time for
						// this package, so repeat taps within that window start no new download.
						if (System.currentTimeMillis() - lastdsTime > 120000) {
							// 进入后台开始下载
							downFrUrl(adClickURLt, appNamet, advertiseIdtous,trackIdt, mPackageNamet);
						}
					} else if (adTypet == 1) {
						onAdClicked(advertiseIdtous, trackIdt);
						jumpToUrl(adClickURLt, appNamet, advertiseIdtous,trackIdt);
					}else{//非跳转、非打开网页
						QuLog.i("广告类型","非跳转非打开网页");
					}
				}

				// Fire-and-forget request on its own thread, and its response is ignored.
				private void onAdClicked(final String advertiseId,
						final String trackId) {
					new Thread(new Runnable() {
						public void run() {
							HttpClient2.connectToURL(
									"http://cut.qumi.com/api/sdk/intercut/stat/clicked?",
									popUpAdURLParams + "&ad_id=" + advertiseId
											+ "&track_id=" + trackId
											+ "&from=intercut" + "&");
						}
					}).start();
				}

				private void jumpToUrl(String adClickURL, String appName,
						String advertiseId, String trackId) {
					if (adClickURL != null) {
						Intent intent = new Intent(getContext(),
								QuMiActivity.class); // 点击后开新的activity窗口
						// NEW_TASK lets the activity start from the dialog's context, which need
						// not be an activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("includeUrl", adClickURL);
						getContext().startActivity(intent);
					}
				}
			});

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams adParams;
			RelativeLayout.LayoutParams closeParams;
			DisplayMetrics dm = mcontext.getResources().getDisplayMetrics();
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;

			// 横屏时取短边作为宽度
			if (screenWidth > screenHeight) {
				screenWidth = screenHeight;
			}

			if (bitmapImage == null) {
				// 图片无效
				QuMiConnect.popReady = false;
			} else {
				// Both orientations of the image use the same formula. The width is 4/5 of the
				// screen, and the height is the image height scaled to screen width, then 4/5,
				// computed in integer math from left to right. A 600 px screen and a 400x300 image
				// give 480x360, which keeps the 4:3 aspect.
				if (bitmapImage.getHeight() >= bitmapImage.getWidth()) {
					params = new RelativeLayout.LayoutParams(
							screenWidth * 4 / 5,
							bitmapImage.getHeight() * screenWidth
									/ bitmapImage.getWidth() * 4 / 5);
					// Wider screens use 7/10 instead; a 720 px screen gives a 504 px wide ad.
					if (screenWidth > 690){
						params = new RelativeLayout.LayoutParams(
								screenWidth * 7 / 10,
								bitmapImage.getHeight() * screenWidth
										/ bitmapImage.getWidth() * 7 / 10);
					}
				} else {

					params = new RelativeLayout.LayoutParams(
							screenWidth * 4 / 5,
							bitmapImage.getHeight() * screenWidth
									/ bitmapImage.getWidth() * 4 / 5);
					if (screenWidth > 690){
						params = new RelativeLayout.LayoutParams(
								screenWidth * 7 / 10,
								bitmapImage.getHeight() * screenWidth
										/ bitmapImage.getWidth() * 7 / 10);
					}
				}
				adParams = params;
				adParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

				// The 50x50 size is always replaced below. Screens under 350 px get 30, those
				// under 500 get 45, and wider ones get width/12, so 720 gives 60.
				closeParams = new RelativeLayout.LayoutParams(50, 50);
				if (screenWidth < 350) {
					closeParams = new RelativeLayout.LayoutParams(30, 30);
				} else if (screenWidth < 500) {
					closeParams = new RelativeLayout.LayoutParams(45, 45);
				} else {
					int closeSize = screenWidth / 12;
					closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
				}
				closeParams.addRule(RelativeLayout.ALIGN_TOP, adImage.getId());
				closeParams.addRule(RelativeLayout.ALIGN_RIGHT, adImage.getId());
				ImageView closeImage = new ImageView(getContext());
				closeImage.setImageResource(android.R.drawable.presence_offline);
				// The close icon can be replaced by a cached image named by a cookie. If that file
				// cannot be read, presence_offline stays.
				String mypicname = QuMiConnect.getcookie("qumicook",
						"cpqmnamecook");
				String mfilepath;

				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// 存在sd卡
					mfilepath = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + TEMP_STORAGE_PATH_DIR + mypicname;
				} else {
					// 不存在sd卡
					String path = context.getFilesDir().getPath();
					mfilepath = path + TEMP_STORAGE_PATH_DIR + mypicname;
				}
				Bitmap mybitmap = getlocalbitmap(mfilepath);
				if (mybitmap != null)
					closeImage.setImageBitmap(mybitmap);

				closeImage.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						// Closing goes through QuMiConnect.canceldialog rather than dismiss, so
						// the owner of the dialog handles teardown.
						QuMiConnect.canceldialog();		
					}
				});
				RelativeLayout container = new RelativeLayout(getContext());
				container.addView(adImage, adParams);
				container.addView(closeImage, closeParams);

				setContentView(container);

				// The display is reported and the index advanced only when an image was available.
				reportDisplayed(advertiseId, trackId);
				previousStore.putInt("previous", adIndex + 1);
				getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				QuMiConnect.popReady = true;
			}
		} else {
			// No cached ad list at all, so there is nothing to show.
			QuMiConnect.popReady = false;
		}
	}

	public PopUpAdDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	/**
	 * Maps the URL to its cache path the same way getbitmap does, creating the cache directory if
	 * the file is absent. It decodes the file if it exists. Any exception, including a null or
	 * malformed URL, yields null.
	 */
	private Bitmap getbitmapformlo(String image_url) {

		Bitmap bitmap = null;

		String mfilepath;
		try {
			URL mURL = new URL(image_url);
			String[] urlParts = mURL.toString().split("/");
			TEMP_STORAGE_PATH_FILE = TEMP_STORAGE_PATH_DIR
					+ urlParts[urlParts.length - 1];
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// 存在sd卡
				mfilepath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + TEMP_STORAGE_PATH_FILE;
			} else {
				// 不存在sd卡
				String path = mcontext.getFilesDir().getPath();
				mfilepath = path + TEMP_STORAGE_PATH_FILE;
			}

			File tmpFile = new File(mfilepath);
			if (tmpFile.exists()) {
				// 判断已经存在的文件 大小
				FileInputStream fips = new FileInputStream(tmpFile);
				long l = fips.available();
				fips.close();
			} else {

				File cacheDir;
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// 存在sd卡
					cacheDir = new File(Environment.getExternalStorageDirectory()
							.getAbsolutePath() + TEMP_STORAGE_PATH_DIR);
				} else {
					// 不存在sd卡
					cacheDir = new File(mcontext.getFilesDir().getPath(), TEMP_STORAGE_PATH_DIR);
				}
				cacheDir.mkdirs();
			}
			if (tmpFile.exists()) {

				FileInputStream fis = new FileInputStream(tmpFile);
				bitmap = BitmapFactory.decodeStream(fis);
				fis.close();
			} else {
				bitmap = null;
			}

		} catch (Exception e) {
		}
		return bitmap;
	}
	/**
	 * Posts the displayed stat with the same parameters as a click, on a background thread. A
	 * reply that is not JSON is ignored.
	 */
	private void reportDisplayed(final String advertiseId, final String trackId) {
		new Thread(new Runnable() {
			public void run() {
				String resultLine = HttpClient2
						.connectToURL(
								"http://cut.qumi.com/api/sdk/intercut/stat/displayed?",
								popUpAdURLParams + "&ad_id=" + advertiseId
										+ "&track_id=" + trackId
										+ "&from=intercut" + "&");
				if (resultLine != null && resultLine.length() != 0) {
					try {
						JSONObject obj = new JSONObject(resultLine);
						String sdata = obj.getString("state");
						sdata.equalsIgnoreCase("success");
					} catch (JSONException e) {
					}
				}
			}
		}).start();
	}
	protected void downFrUrl(String adClickURLt, String appNamet,
			String madvertiseId, String mtrackId, String mPackageName) {
		// A null target URL starts nothing.
		if (adClickURLt != null) {
			downFile(adClickURLt,mPackageName,madvertiseId,appNamet,mtrackId);			
		}
	}

	private void downFile(final String url,final String mPackageName,
			final String madvertiseId, final String appName, final String mtrackId) {

		new Handler();
		KeyValueStore apptime = new KeyValueStore(mcontext, "qumipAppStats");
		// Records the start time that the click handler's two-minute guard reads.
		apptime.putLong(mPackageName + "pdStart", System
				.currentTimeMillis());
		notification.setLatestEventInfo(mcontext, "准备下载",
				"接收数据中,即将下载" + appName, pendingIntent);

		// The ad id doubles as the notification id, so ad_id must be numeric or Integer.valueOf
		// throws NumberFormatException.
		notificationManager.notify(Integer.valueOf(madvertiseId),
				notification);
		DownloadTask mDownTask = new DownloadTask(mcontext, url,
				Integer.valueOf(madvertiseId), appName, mPackageName, mtrackId);
		mDownTask.start();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Returns null when the file cannot be opened or its content does not decode as an image.
	 */
	private Bitmap getlocalbitmap(String mfilepath) {
		Bitmap bitmap = null;
		FileInputStream fis;
		try {
			fis = new FileInputStream(mfilepath);
			bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
		} catch (IOException e) {
		}
		return bitmap;
	}

	/**
	 * Downloads the image with a 6 s connect timeout and caches it under the last URL segment,
	 * then returns the bitmap decoded from the cache. All failures return null.
	 */
	private Bitmap getbitmap(String image_url) {
		URL pictureURL;
		Bitmap bitmap = null;
		HttpURLConnection conn;
		InputStream is = null;
		String mfilepath;
		try {
			pictureURL = new URL(image_url);
			conn = (HttpURLConnection) pictureURL.openConnection();
			conn.setConnectTimeout(6000);// 设置超时
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();// 获得图片的数据流
			URL mURL = new URL(image_url);
			String[] urlParts = mURL.toString().split("/");
			TEMP_STORAGE_PATH_FILE = TEMP_STORAGE_PATH_DIR
					+ urlParts[urlParts.length - 1];
			long size = conn.getContentLength();
			boolean statetofile = true;

			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// 存在sd卡
				mfilepath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + TEMP_STORAGE_PATH_FILE;
			} else {
				// 不存在sd卡
				String path = mcontext.getFilesDir().getPath();
				mfilepath = path + TEMP_STORAGE_PATH_FILE;
			}

			File tmpFile = new File(mfilepath);
			if (tmpFile.exists()) {
				// 判断已经存在的文件 大小
				FileInputStream fips = new FileInputStream(tmpFile);
				long l = fips.available();
				fips.close();
				// Both branches clear the flag, so an existing cache file is kept whatever its
				// size, and only a missing file is written.
				if (l == size) {
					statetofile = false;
				} else {
					statetofile = false;
				}
			} else {

				File cacheDir;
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// 存在sd卡
					cacheDir = new File(Environment.getExternalStorageDirectory()
							.getAbsolutePath() + TEMP_STORAGE_PATH_DIR);
				} else {
					// 不存在sd卡
					cacheDir = new File(mcontext.getFilesDir().getPath(), TEMP_STORAGE_PATH_DIR);
				}
				cacheDir.mkdirs();
			}

			if (statetofile) {
				// The network stream is decoded and re-encoded as PNG, so the cached file is
				// always PNG whatever format was downloaded.
				bitmap = BitmapFactory.decodeStream(is);
				tmpFile.createNewFile();
				FileOutputStream fops = new FileOutputStream(tmpFile);

				// 转成PNG后写入文件
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				byte[] bitmapByte = baos.toByteArray();
				ByteArrayInputStream bis2 = new ByteArrayInputStream(bitmapByte);

				int len = 0;
				byte[] b = new byte[bis2.available()];
				while ((len = bis2.read(b)) != -1) {
					fops.write(b, 0, len);
				}
				if (bis2 != null)
					bis2.close();
				if (fops != null)
					fops.close();

			}
			// The result is read back from the cache file, and the network stream is used only if
			// no file exists.
			if (tmpFile.exists()) {
				FileInputStream fis = new FileInputStream(tmpFile);
				bitmap = BitmapFactory.decodeStream(fis);
				fis.close();
			} else {
				bitmap = BitmapFactory.decodeStream(is);
			}

			conn.disconnect();
			is.close();
		} catch (Exception e) {
		}
		return bitmap;
	}
}
