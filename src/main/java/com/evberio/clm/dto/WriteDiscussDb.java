package com.evberio.clm.dto;

/**
 * 发表课程评论对象
 * 
 */
public class WriteDiscussDb {
	/**
	 * 课程ID
	 */
	public String courseId;
	/**
	 * 用户ID
	 */
	public String userId;
	/**
	 * 评分等级 默认为0
	 */
	public int grade=0;
	/**
	 * 评论内容
	 */
	public String remark="";
}
