/*
 * Shows a short toast with the given text on the given context.
 */
package com.evberio.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void showSelfToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
