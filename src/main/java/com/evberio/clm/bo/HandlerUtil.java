/*
 * Posts a manager's outcome to an optional Android Handler as a Message whose what picks the case
 * and whose obj carries the value or the exception.
 */
package com.evberio.clm.bo;

import android.os.Handler;

/**
 * Hands a manager's result to the caller's handler; a null handler gets nothing.
 */
public class HandlerUtil {
	/**
	 * The what of a message whose obj is the exception that ended a request.
	 */
	private static final int WHAT_EXCEPTION = -1;

	public static void handleRequest(Handler handler, Object obj, int what) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(what, obj));
		}
	}

	public static void handleException(Handler handler, Exception e) {
		handleRequest(handler, e, WHAT_EXCEPTION);
	}
}
