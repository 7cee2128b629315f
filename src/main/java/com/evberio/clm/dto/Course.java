/*
 * Describes one course for display and playback and owns the list of its chapters, which the
 * navigation helpers search. getChapterByIndex and getLearningChapter count only chapters whose
 * itemNum is not -1, while getIndexByChapter counts every entry. getNextChapter and getPreChapter
 * choose neighbours by whether a playUrl is present. getNextChapter alone loads the list from
 * ChapterDao when it has not been set; the other helpers work only on a list supplied through
 * setChapters.
 */
package com.evberio.clm.dto;

import com.evberio.clm.dao.ChapterDao;

import java.util.List;

/**
 * Course class is the course of the CLM system.
 */
public class Course {

	/**
	 * 课程章节状态
	 */
	public static final int STATUS_UNSTART = 0; // 未开始
	public static final int STATUS_LEARNING = 1; // 学习中
	public static final int STATUS_FINISHED = 2; // 已完成

	public static final String ENROLLMODE_ELECTIVE = "S";
	public static final String ENROLLMODE_MUST = "F";



	private int progressRate;

	public int getProgressRate() {
		return progressRate;
	}

	public void setProgressRate(int progressRate) {
		this.progressRate = progressRate;
	}

	public String getCourseStatus() {
		return courseStatus;
	}

	public void setCourseStatus(String courseStatus) {
		this.courseStatus = courseStatus;
	}

	public String courseStatus;

	private String playRecordId;


	public String getPlayRecordId() {
		return playRecordId;
	}

	public void setPlayRecordId(String playRecordId) {
		this.playRecordId = playRecordId;
	}

	public String getOriginType() {
		return originType;
	}

	public void setOriginType(String originType) {
		this.originType = originType;
	}

	public String originType;


	/**
	 * Linear search by id that returns the first match or null; chapters must already be set,
	 * since iterating a null list throws NullPointerException.
	 */
	public Chapter getChapterById(String chapterId){
		Chapter retChapter = null;
		for(Chapter chapter: chapters){
			if(chapter.getId().equals(chapterId)){
				retChapter = chapter;
				break;
			}
		}
		return retChapter;
	}

	/**
	 * 根据章节获取章节的index
	 * @param cp
	 * @return
	 */
	public int getIndexByChapter(Chapter cp) {
		// Counts every entry, placeholders included, and compares with Chapter.equals, which
		// Chapter does not override, so only the same instance matches; [P(-1), A, B] with B gives
		// 2, while getChapterByIndex(2) on that list gives null.
		for(int i=0;i<chapters.size();i++){
			if(cp.equals(chapters.get(i))){
				return i;
			}
		}
		// A chapter that is not found also yields 0, the same result as the first entry.
		return 0;
	}

	/**
	 * 获取当前学习地点
	 * @return
	 */
	public Chapter getLearningChapter(){
		// learnIndex is read by getChapterByIndex, so it counts only entries whose itemNum is not
		// -1.
		return getChapterByIndex(learnIndex);
	}



	public boolean isCanPlay() {
		return isCanPlay;
	}

	public void setCanPlay(boolean isCanPlay) {
		this.isCanPlay = isCanPlay;
	}

	private boolean isCanPlay;


	/**
	 * 该次播放位置是在整个播放案例的序列中的位置（位于第几个案例）
	 * @param index
	 * @return
	 */
	public Chapter getChapterByIndex(int index){
		// Only entries with itemNum other than -1 advance tempIndex, so for [P(-1), A, B] index 0
		// gives A; out-of-range indexes give null.
		int tempIndex = 0;
		if(chapters == null || chapters.size() == 0){
			return null;
		}
		Chapter retChapter = null;
		for(Chapter chap : chapters){
			if(chap.getItemNum() != -1){
				if(index == tempIndex){
					retChapter = chap;
					break;
				}else{
					tempIndex++;
				}

			}
		}
		return retChapter;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	private String id;

	public boolean isPrefect() {
		return isPrefect;
	}

	public void setPrefect(boolean isPrefect) {
		this.isPrefect = isPrefect;
	}

	private boolean isPrefect; // 是否是名师

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	private String name;
	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	/**
	 * 适用年级
	 */
	private String grade;

	public String getReleaseDateStr() {
		return releaseDateStr;
	}

	public void setReleaseDateStr(String releaseDateStr) {
		this.releaseDateStr = releaseDateStr;
	}

	private String releaseDateStr; // 创建时间

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	private String imgUrl; // 封面

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	private String categoryName; // 课程分类

	public int getStarNum() {
		return starNum;
	}

	public void setStarNum(int starNum) {
		this.starNum = starNum;
	}
	private int starNum; // 课程评价/案例分享

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
	private String desc; // 课程描述

	public String getLearnStatus() {
		return learnStatus;
	}

	public void setLearnStatus(String learnStatus) {
		this.learnStatus = learnStatus;
	}

	/**
	 * Held as a String, unlike the int STATUS_ constants above and the int learnStatus in Chapter.
	 */
	private String learnStatus; // 课程状态（已评价、已完成、未学习、学习中）

	public int getLearnIndex() {
		return learnIndex;
	}

	public void setLearnIndex(int learnIndex) {
		this.learnIndex = learnIndex;
	}

	private int learnIndex; // 课程所处的学习地点

	public String getCompleteNumber() {
		return completeNumber;
	}

	public void setCompleteNumber(String completeNumber) {
		this.completeNumber = completeNumber;
	}

	private String completeNumber; // 已完成人数|该课程必修时代表"完成人数"

	public String getCourseType() {
		return courseType;
	}

	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}
	private String courseType; // 课程类型


	public List<Chapter> getChapters() {
		return chapters;
	}

	public void setChapters(List<Chapter> chapters) {
		this.chapters = chapters;
	}
	private List<Chapter> chapters;

	public int getLearnTime() {
		return learnTime;
	}

	public void setLearnTime(int learnTime) {
		this.learnTime = learnTime;
	}
	private int learnTime;

	public String getLearnTimeStr() {
		return learnTimeStr;
	}

	public void setLearnTimeStr(String learnTimeStr) {
		this.learnTimeStr = learnTimeStr;
	}

	private String learnTimeStr;

	public String getDriverType() {
		return driverType;
	}

	public void setDriverType(String driverType) {
		this.driverType = driverType;
	}

	private String driverType;

	public String getIsHidden() {
		return isHidden;
	}

	public void setIsHidden(String isHidden) {
		this.isHidden = isHidden;
	}

	public String isHidden;

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	private int score;//得分

	public String getIsPlay() {
		return isPlay;
	}

	public void setIsPlay(String isPlay) {
		this.isPlay = isPlay;
	}

	private String isPlay;

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
	private String signnum;

	public String getSignnum() {
		return signnum;
	}

	public void setSignnum(String signnum) {
		this.signnum = signnum;
	}

	private boolean isNew;


	/**
	 * 获取下一个播放小节
	 * @param chapterId
	 */
	public Chapter getNextChapter(String chapterId){
		boolean thisNext = false;
		Chapter nextChapter = null;
		// Only a null list triggers a load from ChapterDao by this course's id, and the loaded
		// list stays in the field for later calls; an empty list is not reloaded, and any
		// exception from the load prints its stack trace and returns null.
		if(chapters == null){
			try {
				chapters = ChapterDao.getInstance().getChapterByCourseId(id);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		// Once chapterId is seen, stops at the first later entry with a non-null playUrl. For ids
		// [a, b, c] where only b lacks a playUrl, chapterId a gives c. If none qualifies, the result
		// is null.
		for(Chapter tmp : chapters){
			nextChapter = tmp;

			if(!thisNext && nextChapter.getId().equals(chapterId)){
				thisNext = true;
			}else if(thisNext&& nextChapter.getPlayUrl()!=null){
				break;
			}
		}

		// Null for an empty list, a result without playUrl, or the chapter itself, as when the
		// current chapter is last. If chapterId is absent, the last entry comes back if it has one.
		if(nextChapter == null || nextChapter.getId().equals(chapterId) || nextChapter.getPlayUrl() == null){// 下一个小节不进行播放
			nextChapter=null;
		}
		return nextChapter;
	}

	/**
	 * 获取上一个播放小节
	 * @param chapterId
	 */
	public Chapter getPreChapter(String chapterId){
		Chapter tmpChap = null;
		// Unlike getNextChapter, a null list is not loaded here and simply gives null.
		if(chapters == null || chapters.size() == 0){
			return null;
		}
		for(Chapter tmp : chapters){
			if(tmp.getId().equals(chapterId)){
				break;
			}
			// Neighbours are chosen by a non-null playUrl, not by itemNum as in Chapter; for [A, B
			// without playUrl, C] and C the result is A.
			if(tmp.getPlayUrl() != null){
				tmpChap = tmp;
			}
		}
		return tmpChap;
	}

}
