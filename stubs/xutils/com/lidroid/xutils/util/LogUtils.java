/* Stand-in for xUtils 2's LogUtils (not served by Maven Central): logs through android.util.Log. */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	private static final String TAG = "xUtils";

	private LogUtils() {
	}

	public static void e(String msg) {
		// The tag is fixed; xUtils 2 builds it from the calling class and method.
		Log.e(TAG, String.valueOf(msg));
	}
}
