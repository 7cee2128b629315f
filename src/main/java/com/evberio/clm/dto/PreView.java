/*
 * Holds one scheduled live broadcast: a start-to-end time window, an integer status from the
 * STATUS_ constants, and a sign-up limit kept as text. getStatusStr and getLocalStatusStr each
 * turn the status plus the current time into a label. The first prefers the server clock in
 * HttpInfoClient.mServerDate and falls back to an ended or unknown message. The second reads the
 * device clock and chooses countdown, live or ended by where now falls in the window. getTimeStr
 * formats the window through DateUtil.
 */
package com.evberio.clm.dto;

import com.evberio.clm.http.HttpInfoClient;
import com.evberio.util.DateUtil;

import java.util.Date;

public class PreView {
	/**
	 * Codes read by the two status-text methods; STATUS_LIVE_REQUEST_FAIL has no case in either
	 * switch.
	 */
	public static final int STATUS_NOT_LOGIN = -1;
	
	public static final int STATUS_SIGN_UP = 1;
	public static final int STATUS_LIVE_COMING = 2;
	public static final int STATUS_LIVE_NOW = 3;
	public static final int STATUS_LIVE_STOP = 4;
	public static final int STATUS_LIVE_FULL_STOP = 5;
	public static final int STATUS_LIVE_REQUEST_FAIL = 9;

	private String id;
	private String title;
	private String roomName;
	private String roomId;
	private String description;
	private String singUpLimit;
	private String image;// 封面
	private Date startTime;// 直播开始时间
	private Date endTime;// 直播结束时间
	private Date publishDate;// 发布时间
	/**
	 * Defaults to 0, which matches no STATUS_ constant, so an unset status hits no switch case.
	 */
	private int status;

	private String creatorId;
	private Date createDate;
	private String updaterId;
	private Date updateDate;
	private String updateCount;
	private String recordStatus;
	private String liveSource;
	private String signUpCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	/**
	 * Returns null unless both ends of the window are set, so DateUtil only receives two non-null
	 * dates.
	 */
	public String getTimeStr() {
		if (startTime == null || endTime == null) {
			return null;
		}
		return DateUtil.getBetweenDateStr(startTime, endTime);
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSingUpLimit() {
		return singUpLimit;
	}

	public void setSingUpLimit(String singUpLimit) {
		this.singUpLimit = singUpLimit;
	}

	/**
	 * Lenient parse: null, empty or non-numeric text all yield 0, so "30" gives 30 while "abc" or
	 * " 30" gives 0, because parseInt does not trim.
	 */
	public int getSingUpLimitInt() {
		int result = 0;
		if (singUpLimit != null && !singUpLimit.equals("")) {
			try {
				result = Integer.parseInt(singUpLimit);
			} catch (Exception e) {
			}
		}
		return result;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public Date getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatusStr() {
		String result = null;
		long now = System.currentTimeMillis();
		// 优先使用服务器时间
		if (HttpInfoClient.mServerDate != null) {
			now = HttpInfoClient.mServerDate.getTime();
		}
		// startTime and endTime must both be non-null here, since they are dereferenced before any
		// status check; all comparisons are in epoch milliseconds.
		long start = startTime.getTime();
		long end = endTime.getTime();
		switch (status) {
		case STATUS_NOT_LOGIN:
			// Until the end time has passed, no text is set here.
			if (now > end) {
				result = "已结束，请观看我们下一场直播";
			}
			break;
		case STATUS_SIGN_UP:
			result = "我要报名";
			break;
		case STATUS_LIVE_COMING:
			if (now < start) {
				// Shown only while the start is still ahead; e.g. start at 10:00 and now 09:30
				// passes 1,800,000 ms to the formatter.
				result = "距离开播时间：" + DateUtil.formatMs2String(start - now);
			}
			break;
		case STATUS_LIVE_NOW:
			result = "正在直播，马上观看！";
			break;
		case STATUS_LIVE_STOP:
			result = "已直播，停止报名";
			break;
		case STATUS_LIVE_FULL_STOP:
			result = "已满员，停止报名";
			break;
		}
		// Fallback for every status that produced no text, including STATUS_LIVE_REQUEST_FAIL,
		// unlisted codes, and STATUS_LIVE_COMING once the start has passed. Past the end it gives
		// the ended message; otherwise it gives the unknown-status text below, e.g. for status 2
		// between start and end.
		if (result == null) {
			if (now > end) {
				result = "已结束，请观看我们下一场直播";
			}
		}
		if (result == null) {
			result = "未知状态";
		}
		return result;
	}
	
	/**
	 * 本地状态
	 */
	public String getLocalStatusStr() {
		// Reads only the device clock. Returns null when either time is missing, or for
		// STATUS_LIVE_STOP, STATUS_LIVE_FULL_STOP, STATUS_LIVE_REQUEST_FAIL or any unlisted code,
		// since those have no case here and no fallback.
		String result = null;
		if(startTime==null|| endTime == null){
			return result;
		}else{
			long nowTimestamp = System.currentTimeMillis();
			long startTimestamp = startTime.getTime();
			long endTimestamp = endTime.getTime();
			switch (status) {
			case STATUS_NOT_LOGIN:
				result = "我要报名";
				break;
			case STATUS_SIGN_UP:
				result = "我要报名";
				break;
			// Both live statuses derive the phase from the clock rather than the code: a countdown
			// before start, an ended text after end, otherwise a live text; the two cases differ
			// only in wording.
			case STATUS_LIVE_COMING:
				if (nowTimestamp < startTimestamp) {
					result = "距开播时间还有：" + DateUtil.formatMs2String(startTimestamp - nowTimestamp);
				}else if (nowTimestamp > endTimestamp) {
					result = "已结束，请观看我们下一场直播";
				}else{
					result = "正在直播";
				}
				break;
			case STATUS_LIVE_NOW:
				if (nowTimestamp < startTimestamp) {
					result = "距离开播时间：" + DateUtil.formatMs2String(startTimestamp - nowTimestamp);
				}else if (nowTimestamp > endTimestamp) {
					result = "直播已结束";
				}else{
					result = "正在直播，马上观看";
				}
				break;
			}
			return result;
		} 
	}

	public String getUpdaterId() {
		return updaterId;
	}

	public void setUpdaterId(String updaterId) {
		this.updaterId = updaterId;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getUpdateCount() {
		return updateCount;
	}

	public void setUpdateCount(String updateCount) {
		this.updateCount = updateCount;
	}

	public String getRecordStatus() {
		return recordStatus;
	}

	public void setRecordStatus(String recordStatus) {
		this.recordStatus = recordStatus;
	}

	public String getLiveSource() {
		return liveSource;
	}

	public String getSignUpCount() {
		return signUpCount;
	}

	public void setLiveSource(String liveSource) {
		this.liveSource = liveSource;
	}

	public void setSignUpCount(String signUpCount) {
		this.signUpCount = signUpCount;
	}

}
