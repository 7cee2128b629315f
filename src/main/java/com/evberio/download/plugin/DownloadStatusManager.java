/*
 * Looks up one download's status by id, using the helper that DownloadManager.init stored.
 */
package com.evberio.download.plugin;

import android.database.Cursor;

public class DownloadStatusManager {
	private static DownloadStatusManager instance = new DownloadStatusManager();

	public static DownloadStatusManager getInstance() {
		return instance;
	}

	/**
	 * The status of the download with that id in the plugin's table, or null when it has none.
	 */
	public DownloadStatus getDownloadStatusById(String id) {
		Cursor cursor = DownloadManager.getInstance().dbHelper.getReadableDatabase()
				.rawQuery("select status from download where id=?", new String[] { id });
		try {
			// Only the first row is read; id is the primary key, so there is at most one.
			return cursor.moveToFirst() ? new DownloadStatus(cursor.getInt(0)) : null;
		} finally {
			cursor.close();
		}
	}
}
