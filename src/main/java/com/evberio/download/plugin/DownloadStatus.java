/*
 * Immutable holder of one integer status read from the download table.
 */
package com.evberio.download.plugin;

/**
 * A download's state as the plugin's table keeps it; 9 means downloaded.
 */
public class DownloadStatus {
	private int status;

	public DownloadStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
