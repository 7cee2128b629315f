/*
 * Holds one course item, which may be a playable chapter or a parent placeholder whose itemNum is
 * -1, together with course-level display fields. getVideoPlayUrl looks up the download plugin's
 * status for the play URL and, when that status code is 9, returns a file: URL for the locally
 * stored copy instead of the remote address. The object can also hold its own list of child
 * chapters through setChapters. getChapterByIndex, getLearningChapter, getNextChapter and
 * getPreChapter walk that list, and each returns null when the list is null or empty.
 */
package com.evberio.clm.dto;

import android.util.Log;

import com.evberio.download.plugin.DownloadManager;
import com.evberio.download.plugin.DownloadStatus;
import com.evberio.download.plugin.DownloadStatusManager;
import com.evberio.download.plugin.DownloadTask;

import java.util.List;
import java.util.Queue;

/**
 * 案例
 */
public class Chapter {
	private static final String	TAG	= Chapter.class.getSimpleName();


	public String fileMd5;

	// 章节状态
	public static final int STATUS_UNSTART = 0;	// 未开始
	public static final int STATUS_LEARNING = 1;	// 学习中
	public static final int STATUS_FINISHED = 2;	// 已完成

	// 选修和必修课程
	public static final String ENROLLMODE_ELECTIVE = "S";
	public static final String ENROLLMODE_MUST     = "F";

	// 课程类型 exam：考题，tool：工具，hide：隐藏（不显示）
	public static final String TYPE_EXAM = "exam";
	public static final String TYPE_TOOL = "tool";
	public static final String TYPE_HIDE = "hide";

	private String id;
	private String courseId;
	private String playUrl;
	private int learnTime;
	private Queue<Record>	playRecords;
	private int	lastPosition;   //上次播放的位置
	private boolean	isFinished;//是否已经完成学习
	private String	sectionType;
	private String	name;
	private String	contentType;
	private int	itemNum;
	private String	parentId;
	//下载相关
	private DownloadTask downloadTask;
	private boolean isCanPlay;

	/**
	 * Back-reference to the owning course; this class only stores it and never reads it itself.
	 */
	private Course course;

	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	public String getVideoPlayUrl(){
		// Null and empty play URLs both give null with a warning, so callers must handle a missing
		// URL.
		if(playUrl == null || playUrl.equals("")){
			Log.w(TAG, "The Chapter has not play url!");
			return null;
		}
		String playUrlTemp;
		// The play URL itself is the lookup key for the download status.
		DownloadStatus status = DownloadStatusManager.getInstance().getDownloadStatusById(playUrl);
		// With no status entry, the remote URL is returned unchanged.
		if(status == null){
			playUrlTemp = playUrl;
		}else if(status.getStatus() == 9){//播放本地文件
			// Prefixes the download manager's file path for this URL, so a file whose path is
			// /sdcard/x.mp4 gives file:/sdcard/x.mp4.
			playUrlTemp = "file:" + DownloadManager.getInstance().getFileSdFile(playUrl).getPath();
		}else{
			// Every status code other than 9 also returns the remote URL.
			playUrlTemp = playUrl;
		}
		return playUrlTemp;
	}


	/**
	 * 课程章节状态
	 */
	private int	learnStatus;
	private String categoryName;
	private String completeNumber;
	private String courseType;
	private String desc;
	private String enrollMode;
	private String grade;
	private String imgUrl;
	private int learnIndex;
	private String learnTimeStr;
	private boolean isNew;
	private boolean isPrefect;
	private String playRecordId;
	private String releaseDateStr;
	private int starNum;

	/**
	 * 案例id
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 课程id
	 */
	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	/**
	 * 地址
	 * @return
	 */
	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	/**
	 * 案例类型
	 */
	public String getSectionType() {
		return sectionType;
	}

	public void setSectionType(String sectionType) {
		this.sectionType = sectionType;
	}


	/**
	 * 学习时长
	 * @return
	 */
	public int getLearnTime() {
		return learnTime;
	}

	public void setLearnTime(int learnTime) {
		this.learnTime = learnTime;
	}

	/**
	 * 案例名称
	 */
	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}



	/**
	 * 案例的类型
	 */
	public String getContentType() {
		return contentType;
	}


	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/**
	 * 如果为-1则表示该章节不是真正的案例，只是用来做为父级存放子集用的
	 */
	public int getItemNum() {
		return itemNum;
	}

	public void setItemNum(int itemNum) {
		this.itemNum = itemNum;
	}

	/**
	 * 案例的父章节
	 */
	public String getParentId() {
		return parentId;
	}


	public void setParentId(String parentId) {
		this.parentId = parentId;
	}


	/**
	 * 案例的学习状态
	 */
	public int getLearnStatus() {
		return learnStatus;
	}


	/**
	 * 总大小，单位为bytes
	 */
	private int totalSize;


	/**
	 * Held as an int, so sizes above 2,147,483,647 bytes cannot be represented.
	 */
	public int getTotalSize() {
		return totalSize;
	}


	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	//SD卡路径
	private String sdPath;

	public String getSdPath() {
		return sdPath;
	}


	public void setSdPath(String sdPath) {
		this.sdPath = sdPath;
	}


	public Queue<Record> getPlayRecords() {
		return playRecords;
	}


	public DownloadTask getDownloadTask() {
		return downloadTask;
	}


	public void setDownloadTask(DownloadTask downloadTask) {
		this.downloadTask = downloadTask;
	}


	public void setPlayRecords(Queue<Record> playRecords) {
		this.playRecords = playRecords;
	}

	public int getLastPosition() {
		return lastPosition;
	}


	public void setLastPosition(int lastPosition) {
		this.lastPosition = lastPosition;
	}


	public boolean isFinished() {
		return isFinished;
	}


	public void setFinished(boolean isFinished) {
		this.isFinished = isFinished;
	}

	/**
	 * 课程分类
	 */
	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * 已完成人数|该课程必修时代表"完成人数"
	 */
	public String getCompleteNumber() {
		return completeNumber;
	}

	/**
	 * 课程类型
	 */
	public String getCourseType() {
		return courseType;
	}

	/**
	 * 课程描述
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * 课程必修/选修
	 */
	public String getEnrollMode() {
		return enrollMode;
	}

	/**
	 * 适用年级
	 */
	public String getGrade() {
		return grade;
	}

	/**
	 * 封面
	 */
	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * 课程所处的学习地点
	 */
	public int getLearnIndex() {
		return learnIndex;
	}

	/**
	 * 课程学习时长
	 */
	public String getLearnTimeStr() {
		return learnTimeStr;
	}

	/**
	 * 获取当前学习地点
	 * @return
	 */
	public Chapter getLearningChapter(){
		// learnIndex counts only chapters whose itemNum is not -1, because the lookup below skips
		// placeholders; learnIndex 0 over [placeholder, A] gives A.
		return getChapterByIndex(learnIndex);
	}



	/**
	 * 该次播放位置是在整个播放案例的序列中的位置（位于第几个案例）
	 * @param index
	 * @return
	 */
	public Chapter getChapterByIndex(int index){
		// tempIndex advances only on non-placeholder entries, so index is a position among real
		// chapters; for [P(-1), A, B], index 1 gives B, while index 2 or a negative index gives
		// null.
		int tempIndex = 0;
		if(chapters == null || chapters.size() == 0){
			return null;
		}
		for(Chapter chap : chapters){
			if(chap.getItemNum() != -1){
				if(index == tempIndex){
					return chap;
				}
				tempIndex++;
			}
		}
		return null;
	}

	/**
	 * 获取下一个播放小节
	 * @param chapterId
	 */
	public Chapter getNextChapter(String chapterId){
		// When no break happens, nextChapter ends as the last list element, and the check after
		// the loop relies on that.
		Chapter nextChapter = null;
		boolean thisNext = false;
		if(chapters == null || chapters.size() == 0){
			return null;
		}
		for(Chapter tmp : chapters){
			nextChapter = tmp;
			if(!thisNext && nextChapter.getId().equals(chapterId)){
				thisNext = true;
			}else if(thisNext && nextChapter.getItemNum() != -1){
				break;
			}
		}
		// thisNext rejects an absent id, the itemNum test rejects a trailing placeholder, and the
		// id test rejects the case where the match itself is last; [A, P(-1), B] with A gives B,
		// but [A, P(-1)] with A gives null.
		if(thisNext && nextChapter.getItemNum() != -1 && !nextChapter.getId().equals(chapterId)){
			return nextChapter;
		}else{
			return null;
		}
	}

	/**
	 * 获取上一个播放小节
	 * @param chapterId
	 */
	public Chapter getPreChapter(String chapterId){
		// Remembers the most recent non-placeholder seen before the match; for [A, P(-1), B, C]
		// and C the result is B, the first entry gives null, and an absent id yields the last
		// non-placeholder of the whole list.
		Chapter tmpChap = null;
		if(chapters == null || chapters.size() == 0){
			return null;
		}
		for(Chapter tmp : chapters){
			if(tmp.getId().equals(chapterId)){
				break;
			}
			if(tmp.getItemNum() != -1){
				tmpChap = tmp;
			}
		}
		return tmpChap;
	}

	/**
	 * 根据PlayRecord来继续播放
	 */
	public String getPlayRecordId() {
		return playRecordId;
	}

	/**
	 * 创建时间
	 */
	public String getReleaseDateStr() {
		return releaseDateStr;
	}

	/**
	 * 课程评价/案例分享
	 */
	public int getStarNum() {
		return starNum;
	}

	/**
	 * 是否可以播放该案例
	 * @return
	 */
	public boolean isCanPlay() {
		return isCanPlay;
	}

	/**
	 * 是否是新课
	 */
	public boolean isNew() {
		return isNew;
	}

	/**
	 * 是否是名师
	 */
	public boolean isPrefect() {
		return isPrefect;
	}

	/**
	 * 是否可以播放当前案例
	 */
	public void setCanPlay(boolean isCanPlay) {
		this.isCanPlay = isCanPlay;
	}

	/**
	 * 课程分类
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * 已完成人数|该课程必修时代表"完成人数"
	 */
	public void setCompleteNumber(String completeNumber) {
		this.completeNumber = completeNumber;
	}

	/**
	 * 课程类型
	 */
	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}

	/**
	 * 课程描述
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * 课程必修/选修
	 */
	public void setEnrollMode(String enrollMode) {
		this.enrollMode = enrollMode;
	}

	/**
	 * 适用年级
	 */
	public void setGrade(String grade) {
		this.grade = grade;
	}

	/**
	 * 封面
	 */
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * 课程所处的学习地点
	 */
	public void setLearnIndex(int learnIndex) {
		this.learnIndex = learnIndex;
	}

	/**
	 * 课程的学习状态
	 */
	public void setLearnStatus(int learnStatus) {
		this.learnStatus = learnStatus;
	}

	/**
	 * 课程学习时长
	 */
	public void setLearnTimeStr(String learnTimeStr) {
		this.learnTimeStr = learnTimeStr;
	}

	/**
	 * 是否是新课
	 */
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	/**
	 * 根据PlayRecord来继续播放
	 */
	public void setPlayRecordId(String playRecordId) {
		this.playRecordId = playRecordId;
	}

	/**
	 * 是否是名师
	 */
	public void setPrefect(boolean isPrefect) {
		this.isPrefect = isPrefect;
	}

	/**
	 * 课程创建时间
	 */
	public void setReleaseDateStr(String releaseDateStr) {
		this.releaseDateStr = releaseDateStr;
	}

	/**
	 * 课程评价/案例分享
	 */
	public void setStarNum(int starNum) {
		this.starNum = starNum;
	}

	/**
	 * Supplies the child list the navigation helpers walk; the list is stored as passed, not
	 * copied.
	 */
	public void setChapters(List<Chapter> chapters) {
		this.chapters = chapters;
	}
	/**
	 * Null until setChapters is called; this class has no getter for it.
	 */
	private List<Chapter> chapters;

}
