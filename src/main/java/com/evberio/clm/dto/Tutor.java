/*
 * Serializable public-field record of a lecturer: profile text, images, ids, a course count,
 * labels, courses and course ids, with nested types for questions, labels and courses.
 */
package com.evberio.clm.dto;

import java.io.Serializable;
import java.util.List;

public class Tutor implements Serializable {
	public Long id;// 老师id
	public String title;// 标题
	public String status;
	public String lecturerName;// 老师姓名
	public String lecturerImgPath; // 老师头像图片
	public String doctrineImgPath; // 课程封面图片路径
	public String keyWord;// 关键字
	public String introduction; // 老师简介
	public Long companyId;
	public String categoryId;
	public int courseAmount;

	/**
	 * TutorQuestion and Label are inner classes, so creating one needs an enclosing Tutor
	 * instance; TutorCourse is static and does not.
	 */
	public class TutorQuestion {
		public int id;
		public String question;
		public String videoId;
		public String videoName;
		public String videoPath;
	}

	public List<Label> labels;

	public class Label {
		public String label;
	}

	public List<TutorCourse> courses;

	public static class TutorCourse {
		public int courseId;// 课程id
		public String courseTitle;// 课程名字
		public String originType;// 课程类型
		public String status;
		public int hour;
		public int id;
		public int isHidden;

	}
	public int[] courseIds;

}
