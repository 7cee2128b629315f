/*
 * Process-wide settings of the download plugin, set once by init: the cache folder, a thread count
 * and a database helper. init must run before getSdPath, getFileSdFile or DownloadStatusManager,
 * because they read these fields.
 */
package com.evberio.download.plugin;

import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton of the download plugin: keeps the cache folder, the number of download threads and
 * the database whose table download holds each download's status.
 */
public class DownloadManager {
	private static DownloadManager instance = new DownloadManager();

	public interface DownloadManagerListener {
		void onRuningThreadChange(int runingThreadNumber);
	}

	/**
	 * The application's handler, for the plugin's messages.
	 */
	public Handler handler;
	private String sdPath;
	private int threadNumber;
	SQLiteOpenHelper dbHelper;
	private List<DownloadManagerListener> listeners = new ArrayList<DownloadManagerListener>();

	public static DownloadManager getInstance() {
		return instance;
	}

	public void init(String sdPath, int threadNumber, SQLiteOpenHelper dbHelper) {
		this.sdPath = sdPath;
		this.threadNumber = threadNumber;
		this.dbHelper = dbHelper;
		// mkdirs also creates missing parents, and returns false without throwing when the folder
		// already exists or cannot be made.
		new File(sdPath).mkdirs();
		// if not exists lets init run again on the same database.
		dbHelper.getWritableDatabase().execSQL(
				"create table if not exists download(id text primary key, status integer)");
	}

	public String getSdPath() {
		return sdPath;
	}

	public void addDownloadManagerListener(DownloadManagerListener listener) {
		listeners.add(listener);
	}

	public void removeDownloadManagerListener(DownloadManagerListener listener) {
		listeners.remove(listener);
	}

	/**
	 * The file a URL is downloaded to: its last path segment under the cache folder.
	 */
	public File getFileSdFile(String url) {
		// Keeps everything after the last slash, query string included. For example, a/b/c.mp4
		// gives c.mp4, and a URL with no slash is used whole, since -1 + 1 starts at 0.
		return new File(sdPath, url.substring(url.lastIndexOf('/') + 1));
	}
}
