/*
 * Serializable note record that serves both as a data holder and as the source of bound values for
 * an SQL insert.
 */
package com.evberio.clm.dto;

import java.io.Serializable;

public class MyNote implements Serializable{
	public String id;
	public String userId;
	public String courseId;
	public String chapterId;
	public String orangeType;
	public String content;
	public String playTime;
	public String createTime;
	public int type;//笔记类型（系统、用户）
	public int offLine;//是否是离线笔记
	public int needDelete;//该笔记是否需要删除
	public long updateDate;
	public String chapterName;//章节名称
	public String courseName;//课程名字
	public String isHidden;
	public String status;
	//构造获取插入SQL的插入项和值
	public Object[] getValuse() {
		// Order must match the columns of the insert SQL; userId comes before id, and courseName,
		// isHidden and status are left out.
		return new Object[] { userId, id, courseId, chapterId, orangeType, content, playTime, createTime, type, offLine, needDelete,updateDate,chapterName };
	}
}
