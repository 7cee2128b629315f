/*
 * Pairs a chapter id with the DownloadTask.DownloadListener for that chapter, so ProgressLister
 * can look the listener up by id; both fields stay mutable after construction.
 */
package com.evberio.clm.dto;

import com.evberio.download.plugin.DownloadTask;

public class Progress {

	private String chapterid;

	
	private DownloadTask.DownloadListener downloadlistener;

	public Progress(String chapterid,DownloadTask.DownloadListener downloadlistener){
		this.chapterid=chapterid;
		this.downloadlistener=downloadlistener;
	}

	public String getChapterid() {
		return chapterid;
	}

	public void setChapterid(String chapterid) {
		this.chapterid = chapterid;
	}

	public DownloadTask.DownloadListener getDownloadlistener() {
		return downloadlistener;
	}

	public void setDownloadlistener(DownloadTask.DownloadListener downloadlistener) {
		this.downloadlistener = downloadlistener;
	}


}
