/*
 * Stand-in for Baidu Frontia's FrontiaApplication (a push and sign-in service, not served by
 * Maven Central). The service is not rebuilt here: initialising it does nothing.
 */
package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

public class FrontiaApplication extends Application {
	public static void initFrontiaApplication(Context context) {
	}
}
