/*
 * One course's note summary, plus a status-wrapped page of its notes that starts non-null.
 */
package com.evberio.clm.dto;

public class CourseNote {
	public String countNote;
	public String courseId;
	public String courseName;
	public String isHidden;
	public String originType;
	public String status;

	public NoteJson notelist = new NoteJson();
	public class NoteJson{
		public int executeStatus;
		public PageNote values;
	}
}
