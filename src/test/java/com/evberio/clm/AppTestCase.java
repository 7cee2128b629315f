package com.evberio.clm;

import android.content.Context;

import com.evberio.clm.bo.ExecutorServiceManager;
import com.evberio.clm.bo.UserManager;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * Base of the tests: Robolectric starts QidaApplication from the manifest before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/**
	 * Robolectric calls Application.onTerminate after each test, and QidaApplication's ends the
	 * process with System.exit; with no application set Robolectric leaves that call out.
	 */
	@After
	public void keepTheTestProcess() {
		RuntimeEnvironment.application = null;
	}

	/**
	 * Waits until the shared executor has run everything given to it so far.
	 */
	public static void awaitExecutor() throws Exception {
		ExecutorServiceManager.getExecutorInstance().submit(new Runnable() {
			@Override
			public void run() {
			}
		}).get(10, TimeUnit.SECONDS);
	}

	/**
	 * Saves a user on the device as a login would and loads it as the current user.
	 */
	public static void saveUser(long userId, String token, boolean auth) {
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putLong("userId", userId).putString("token", token).putBoolean("auth", auth).commit();
		UserManager.getInstance().initUser();
	}
}
