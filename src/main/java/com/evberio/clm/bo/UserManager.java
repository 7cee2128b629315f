/*
 * Keeps the loaded user, reads it from preferences, and runs the user's server calls and a
 * cache-size scan on the shared single-thread executor. Those tasks queue behind every other
 * manager's request. Failures are printed and sent to a handler as the exception message of
 * HandlerUtil. Call initUser before anything reads the user, because createLog reads it at once.
 */
package com.evberio.clm.bo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.evberio.clm.QidaApplication;
import com.evberio.clm.dto.User;
import com.evberio.clm.http.HttpInfoProvider;
import com.evberio.download.plugin.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton holding the current user, which is kept in the preferences "user" (userId, token,
 * account, name, auth). Server calls run on the shared executor.
 */
public class UserManager {
	private static UserManager instance = new UserManager();

	private User user;
	private Handler handler;
	private List<OnUserLoginListener> loginListeners = new ArrayList<OnUserLoginListener>();
	private List<OnUserExitListener> exitListeners = new ArrayList<OnUserExitListener>();

	public interface OnUserLoginListener {
		void login(User user);
	}

	public interface OnUserExitListener {
		void exit();
	}

	public static UserManager getInstance() {
		return instance;
	}

	/**
	 * Loads the user saved on the device; without one the current user is null.
	 */
	public void initUser() {
		SharedPreferences sp = QidaApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
		// The userId key alone marks a saved user. The other keys fall back to null or false, so a
		// saved id with no token loads a user whose token is null.
		if (!sp.contains("userId")) {
			user = null;
			return;
		}
		user = new User();
		user.setmUserId(sp.getLong("userId", 0));
		user.setToken(sp.getString("token", null));
		user.setAccount(sp.getString("account", null));
		user.setName(sp.getString("name", null));
		user.setAuth(sp.getBoolean("auth", false));
	}

	public User getUser() {
		return user;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Sends the current user's login log with the device's info to the server.
	 */
	public void createLog(final Handler handler, final String deviceInfo) {
		// Read on the caller's thread, so a later change of user does not change who this log is
		// sent for. A current user must exist: if it is null, the dereference in the task throws,
		// and the catch passes that exception to the handler.
		final User logUser = user;
		ExecutorServiceManager.getExecutorInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpInfoProvider.getInstance().createLoginLog(logUser.getmUserId(), logUser.getToken(), deviceInfo);
				} catch (Exception e) {
					e.printStackTrace();
					HandlerUtil.handleException(handler, e);
				}
			}
		});
	}

	/**
	 * Measures the bytes under the download cache folder, sets them on the current user and sends
	 * them with what to the handler, if any.
	 */
	public void getCacheSize(final Handler handler, final int what) {
		ExecutorServiceManager.getExecutorInstance().execute(new Runnable() {
			@Override
			public void run() {
				// The folder walk runs on the executor thread and does not block the caller. user
				// is read there, after every task queued before this one.
				long size = sizeOf(new File(DownloadManager.getInstance().getSdPath()));
				if (user != null) {
					user.setLocalCacheSize(size);
				}
				// The long is boxed, so obj is a Long.
				HandlerUtil.handleRequest(handler, size, what);
			}
		});
	}

	private long sizeOf(File file) {
		// listFiles gives null for a plain file or for a path that is missing or unreadable, and
		// that path then counts its own length (0 when missing). For example, a folder holding one
		// 1234-byte file gives 1234.
		File[] children = file.listFiles();
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += sizeOf(child);
		}
		return size;
	}

	public void addLoginListener(OnUserLoginListener listener) {
		loginListeners.add(listener);
	}

	public void removeLoginListener(OnUserLoginListener listener) {
		loginListeners.remove(listener);
	}

	public void addExitListener(OnUserExitListener listener) {
		exitListeners.add(listener);
	}

	public void removeExitListener(OnUserExitListener listener) {
		exitListeners.remove(listener);
	}

	/**
	 * Tells the server that the user with that token logged out.
	 */
	public void logout(final String token) {
		ExecutorServiceManager.getExecutorInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpInfoProvider.getInstance().logout(token);
				} catch (Exception e) {
					e.printStackTrace();
					// This is the field set by setHandler, not a parameter, and it is read only
					// when the call fails. With no handler set, the failure is only printed.
					HandlerUtil.handleException(handler, e);
				}
			}
		});
	}
}
