/*
 * Builds the device text that is sent as deviceInfo with the login log.
 */
package com.evberio.clm.ui.util;

import android.os.Build;

public class QidaUiUtil {
	/**
	 * The device's model and Android version, e.g. "Pixel 5 Android 15".
	 */
	public static String getDevicesInfo() {
		return Build.MODEL + " Android " + Build.VERSION.RELEASE;
	}
}
