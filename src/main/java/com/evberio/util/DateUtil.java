/*
 * Date helpers: a once-a-day gate for the login log, and two text formatters for display.
 */
package com.evberio.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evberio.clm.QidaApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/**
	 * True at most once per calendar day: the day of the last true answer is kept in the
	 * application's preferences, so one login log is sent a day.
	 */
	public static boolean createLog() {
		SharedPreferences sp = QidaApplication.getInstance().getSharedPreferences("log", Context.MODE_PRIVATE);
		// Days are compared as yyyy-MM-dd text in the device's time zone, so the gate opens again
		// at local midnight.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
		if (today.equals(sp.getString("logDay", null))) {
			return false;
		}
		// commit writes at once, so a second call straight after already sees today.
		sp.edit().putString("logDay", today).commit();
		return true;
	}

	/**
	 * The span from start to end, e.g. "2026-12-15 09:00-10:30"; the end keeps its date when it
	 * falls on another day.
	 */
	public static String getBetweenDateStr(Date start, Date end) {
		// New formatters are made on every call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.CHINA);
		boolean sameDay = day.format(start).equals(day.format(end));
		return full.format(start) + "-" + (sameDay ? time : full).format(end);
	}

	/**
	 * A countdown in days, hours and minutes, e.g. 90061000 ms gives "1天1小时1分钟".
	 */
	public static String formatMs2String(long ms) {
		long minutes = ms / (60 * 1000);
		// Seconds are dropped: 3599999 ms is 59 whole minutes and gives 0天0小时59分钟.
		return minutes / (24 * 60) + "天" + minutes / 60 % 24 + "小时" + minutes % 60 + "分钟";
	}
}
