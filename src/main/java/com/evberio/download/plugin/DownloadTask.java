/*
 * Holds the download listener type, which declares no methods.
 */
package com.evberio.download.plugin;

/**
 * One download of the plugin. Chapter and Progress only hold it and its listener.
 */
public class DownloadTask {
	public interface DownloadListener {
	}
}
