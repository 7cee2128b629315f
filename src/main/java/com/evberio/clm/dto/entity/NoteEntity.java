/*
 * Public-field model of one note row, filled by the note DAOs.
 */
package com.evberio.clm.dto.entity;

/**
 * One note of the table note. needDelete is 1 for a live note and 0 for one deleted locally;
 * offLine is 0 until updateOffLineNote sets it to 1.
 */
public class NoteEntity {
	public String userId;
	public String id;
	public String courseId;
	public String itemId;
	public String originType;
	public String content;
	public String playTime;
	public String createDate;
	public int type;
	public int offLine;
	public int needDelete;
	public long updateDate;
	public String itemTitle;
	public String courseName;
	public String isHidden;
	public String status;

	/**
	 * The values of MyNoteDao.insertNote, in its column order.
	 */
	public Object[] getValues() {
		// This order differs from the table's column order, where content comes second, so the
		// values only fit a statement that names its columns in this order. A new field must go in
		// at the same position in both places.
		return new Object[] { userId, id, courseId, itemId, originType, content, playTime, createDate, type,
				offLine, needDelete, updateDate, itemTitle, courseName, isHidden, status };
	}
}
