/*
 * Shared base of the Robolectric tests, with helpers to wait for the shared executor, put a saved
 * user in place and build note rows. Robolectric gives each test a new application, so preferences
 * and the database start empty.
 */
package com.evberio.clm;

import android.content.Context;

import com.evberio.clm.bo.ExecutorServiceManager;
import com.evberio.clm.bo.UserManager;
import com.evberio.clm.dto.entity.NoteEntity;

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
		// The executor runs one task at a time in order, so once this empty task finishes, every
		// earlier task has finished too. A hang fails with TimeoutException after ten seconds.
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
		// commit, not apply, so initUser sees the values at once; account and name are not set and
		// load as null.
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putLong("userId", userId).putString("token", token).putBoolean("auth", auth).commit();
		UserManager.getInstance().initUser();
	}

	/**
	 * A note of that user and course, live (needDelete 1) and not yet synced (offLine 0).
	 */
	public static NoteEntity note(String userId, String courseId, String id) {
		NoteEntity note = new NoteEntity();
		note.userId = userId;
		note.courseId = courseId;
		note.id = id;
		note.originType = "C";
		note.courseName = "course " + courseId;
		note.content = "note " + id;
		// playTime and createDate are built from id; for example, id n1 gives playTime n10.
		note.playTime = id + "0";
		note.createDate = "2026-12-01 " + id;
		note.needDelete = 1;
		return note;
	}
}
