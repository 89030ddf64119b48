/*
 * Counts launches on consecutive calendar days in private shared preferences and grants a capped
 * gold bonus with a dialog from the second consecutive day on. login reads the stored last-launch
 * time and streak count and then takes one of four paths. A first run seeds the count at 1. A
 * launch on the calendar day after the stored one increments the count. A later launch on the same
 * day changes nothing, and any other gap resets the count to 1. Both keys are always written
 * together in one commit, and the context must be able to show an AlertDialog.
 */
package com.miretec.newgoldminer.untils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.miretec.newgoldminer.NewGoldMiner;
import com.miretec.newgoldminer.R;

import java.util.Calendar;
import java.util.Date;

public class LoginManager {
/**
 * One preferences file holds both keys, so the timestamp and the count always travel together.
 */
public final static String PREFS_NAME="PREFS";
public static final String LAST_TIME="la632yhdkj";
public static final String DATE_COUNT="dafahkejkh232ds";

	public static void login(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// A stored 0 is the sign that no launch was ever recorded.
		long lastTime = sharedPreferences.getLong(LAST_TIME, 0);
		long nowTime = System.currentTimeMillis();
		
		if (lastTime == 0) {
			SharedPreferences.Editor edt = sharedPreferences.edit();
			edt.putInt(DATE_COUNT, 1);
			edt.putLong(LAST_TIME, nowTime);
			edt.commit();
			return;
		}
		
		Date lastDate = new Date(lastTime);
		Date todayDate = new Date(nowTime);
		// The calendar's day before, whatever its length in hours.
		Calendar yesterday = Calendar.getInstance();
		yesterday.setTimeInMillis(nowTime);
		yesterday.add(Calendar.DATE, -1);
		Date yesterdayDate = yesterday.getTime();
		
		// The deprecated Date getters use the local time zone, so days are matched as the user's
		// local calendar days.
		int lastYear = lastDate.getYear();
		int lastMonth = lastDate.getMonth();
		int lastDay = lastDate.getDate();
		
		int yesterdayYear = yesterdayDate.getYear();
		int yesterdayMonth = yesterdayDate.getMonth();
		int yesterdayDay = yesterdayDate.getDate();
		
		// The launch falls on the calendar day after the stored one, so the streak continues.
		if (lastYear == yesterdayYear && lastMonth == yesterdayMonth && lastDay == yesterdayDay) {
			int count = sharedPreferences.getInt(DATE_COUNT, 0);
			++count;
			SharedPreferences.Editor edt = sharedPreferences.edit();
			edt.putInt(DATE_COUNT, count);
			edt.putLong(LAST_TIME, nowTime);
			// The new time is stored before the reward, so later runs that day match neither
			// branch and cannot grant it again.
			edt.commit();
			
			// On a first or reset day the count is 1, so the reward starts on the second
			// consecutive day.
			if (count >= 2) {
				Resources res = context.getResources();
				String title = res.getString(R.string.app_name);
				String content = res.getString(R.string.log_msg);
				String btnOK = res.getString(R.string.btn_ok);
				// 50 gold per streak day, capped: count 2 gives 100, count 3 gives 150, and count
				// 5 gives 250, cut to 200. From day 4 on the bonus is always 200.
				int giveGold = 50*count;
				if (giveGold > 200) {
					giveGold = 200;
				}
				
				NewGoldMiner.addFreeGold(giveGold);
				
				// log_msg uses "%" for the streak length and "$" for the gold amount, and replace
				// substitutes every occurrence.
				content = content.replace("%", count+"");
				content = content.replace("$", giveGold+"");
				
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context).setTitle(title).setMessage(content).setPositiveButton(btnOK, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				
				alertBuilder.create().show();
				return;
			}
		} else if (lastYear != todayDate.getYear() || lastMonth != todayDate.getMonth()
				|| lastDay != todayDate.getDate()) {
			// A run later on the same day keeps the count; any other gap starts over.
			SharedPreferences.Editor edt = sharedPreferences.edit();
			// Restarting at 1 counts today as the first day of a new streak.
			edt.putInt(DATE_COUNT, 1);
			edt.putLong(LAST_TIME, nowTime);
			edt.commit();
		}
	}
}
