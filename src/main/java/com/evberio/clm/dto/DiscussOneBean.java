/*
 * One discussion entry with user name, image path, remark, numeric grade and creation date.
 */
package com.evberio.clm.dto;

public class DiscussOneBean {
     public String createDate;
	 public int grade;
	 public String imgPath;
	 public String remark;
	 public String userName;
}
