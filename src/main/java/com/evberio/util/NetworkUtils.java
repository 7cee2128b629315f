/*
 * Reports the active network as an int code for callers that branch on connectivity.
 */
package com.evberio.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	/**
	 * The type of the connected network (ConnectivityManager.TYPE_*), or 9 when none is connected.
	 * A connected Ethernet network, whose TYPE_ETHERNET is 9 as well, answers -9 instead.
	 */
	public static int getNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Only a fully connected network counts, so one that is still connecting gives 9.
		if (info == null || !info.isConnected()) {
			return 9;
		}
		return info.getType() == ConnectivityManager.TYPE_ETHERNET ? -9 : info.getType();
	}
}
