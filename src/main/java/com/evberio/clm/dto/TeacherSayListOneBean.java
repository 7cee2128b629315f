package com.evberio.clm.dto;

/**
 * Field holder only; unset fields stay null or 0.
 */
public class TeacherSayListOneBean {
	/**
	 * 课程id
	 */
	public String id;
	/**
	 * 课程标题
	 */
	public String title;
	/**
	 * 课程封面图片路径
	 */
	public String doctrineImgPath;
	/**
	 * 课程状态 VALID,HIDDEN
	 */
	public String status;
	/**
	 * 老师名
	 */
	public String lecturerName;
	/**
	 * 课程时长
	 */
	public int courseAmount;
}
