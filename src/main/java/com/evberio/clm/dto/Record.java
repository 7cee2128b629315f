/*
 * Holds one learning record for a course chapter: ids, a recordType from the TYPE_ constants, the
 * page reached, progress and lesson status as text, a times counter, a text score, source codes, a
 * host-notified flag and a timestamp. It only stores these values; nothing here checks or converts
 * them.
 */
package com.evberio.clm.dto;

import java.util.Date;

public class Record {
	public static final int TYPE_LEARNING = 0;
	public static final int TYPE_FINISHED = 1;
	public static final int TYPE_SCORE = 2;//分数上传成功
	public static final int TYPE_CREATE = -1;
	
	
	/**
	 * Public as well as exposed through getId/setId, so callers may also write it directly.
	 */
	public String id;
	private String courseId;
	private String chapterId;
	/**
	 * Not initialised, so a new Record reads 0, which is TYPE_LEARNING, until setRecordType is
	 * called.
	 */
	private int recordType;
	private String source = "C";//系统标志 C:course L:图书 N:网络课程
	private int pageNo;
	private String progress;
	private String lessonStatus;
	private int times;
	/**
	 * Held as text, so any numeric use needs the caller to parse it.
	 */
	private String score;//成绩
	private String crsType;
	private String crsSource;//资源来源 (public/private)
	/**
	 * Accessed through isNotifyHost/setNotifyHost, following boolean bean naming that drops the is
	 * prefix from the setter.
	 */
	private boolean isNotifyHost;
	private Date recordTime;
	private String playRecordId;

	public String getCourseId() {
		return courseId;
	}


	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	public int getPageNo() {
		return pageNo;
	}
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public String getProgress() {
		return progress;
	}
	public void setProgress(String progress) {
		this.progress = progress;
	}
	public String getLessonStatus() {
		return lessonStatus;
	}
	public void setLessonStatus(String lessonStatus) {
		this.lessonStatus = lessonStatus;
	}
	public String getCrsType() {
		return crsType;
	}
	public void setCrsType(String crsType) {
		this.crsType = crsType;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getChapterId() {
		return chapterId;
	}
	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getTimes() {
		return times;
	}
	public void setTimes(int times) {
		this.times = times;
	}

	public String getCrsSource() {
		return crsSource;
	}


	public void setCrsSource(String crsSource) {
		this.crsSource = crsSource;
	}


	public int getRecordType() {
		return recordType;
	}


	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}


	public String getScore() {
		return score;
	}


	public void setScore(String score) {
		this.score = score;
	}


	public boolean isNotifyHost() {
		return isNotifyHost;
	}


	public void setNotifyHost(boolean isNotifyHost) {
		this.isNotifyHost = isNotifyHost;
	}


	public Date getRecordTime() {
		return recordTime;
	}


	public void setRecordTime(Date recordTime) {
		this.recordTime = recordTime;
	}


	public String getPlayRecordId() {
		return playRecordId;
	}


	public void setPlayRecordId(String playRecordId) {
		this.playRecordId = playRecordId;
	}
	
	
}
