/*
 * Reads and writes the note table (and reads the chapter table) through raw SQL on the shared
 * MySQLiteOpenHelper, with no ORM layer. Two string flags drive a row's life: needDelete "1" means
 * a live note and "0" means marked for removal, while offLine "0" rows are the ones
 * selectNoteByOffLine reports and updateOffLineNote turns to "1". The read methods open a cursor,
 * copy rows into NoteEntity or CourseNote objects and close the cursor on both branches.
 * slectAllNote builds its per-course lists by calling selectNoteByCourseId once for each distinct
 * course.
 */
package com.evberio.clm.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.evberio.clm.dto.CourseNote;
import com.evberio.clm.dto.PageNote;
import com.evberio.clm.dto.entity.NoteEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyNoteDao {
	/**
	 * Lazily created on the first getInstance call; later calls return the same object.
	 */
	private static MyNoteDao instance;
	private MySQLiteOpenHelper dbHelper;

	private void initDBHelper() {
		dbHelper = MySQLiteOpenHelper.getInstance();
	}

	public static MyNoteDao getInstance() {
		if (instance == null) {
			instance = new MyNoteDao();
		}
		return instance;
	}

	public MyNoteDao() {
		initDBHelper();
	}

	/**
	 * Removes only the rows of this user, course and originType whose offLine is "1", so offLine
	 * "0" rows of the same course stay.
	 */
	public void deleteCourseNote(NoteEntity note) {
		String sql = "DELETE FROM note WHERE userId=? and courseId=? and originType=? and offLine=?";
		Object[] bindArgs = { note.userId, note.courseId, note.originType, "1" };
		dbHelper.getWritableDatabase().execSQL(sql, bindArgs);
	}

	public void insertNote(NoteEntity note) {
		String sql = "insert into note(userId,id,courseId,itemId,originType,content,playTime,createDate,type,offLine,needDelete,updateDate,itemTitle,courseName,isHidden,status) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// getValues() must return 16 values in the column order listed above.
		dbHelper.getWritableDatabase().execSQL(sql, note.getValues());
	}

	/**
	 * Returns id-only entities for the rows marked needDelete "0"; rows whose id column is null
	 * are skipped, so the list can be shorter than the match count.
	 */
	public List<NoteEntity> selectNoteIfNeedDelete(String userId) {
		String sql = "select id from note where userId = ? and needDelete =?";
		String[] para = { userId, "0" };
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, para);
		List<NoteEntity> notelist = new ArrayList<NoteEntity>();
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				NoteEntity noteEntity = new NoteEntity();
				if (cursor.getString(0) != null) {
					noteEntity.id = cursor.getString(0);
					noteEntity.userId = userId;
					notelist.add(noteEntity);
				}
			}
			cursor.close();
			return notelist;
		}
		cursor.close();
		return notelist;
	}

	/**
	 * Flips every offLine "0" row of the user to "1", matching each row again by courseId and
	 * createDate, so two rows sharing both values are both flipped on either pass; the returned
	 * list is never filled.
	 */
	public List<NoteEntity> updateOffLineNote(String userId) {
		String sql = "select courseId,createDate from note where userId = ? and offLine=?";
		String[] para = { userId, "0" };
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, para);
		List<NoteEntity> notelist = new ArrayList<NoteEntity>();
		if (cursor.getCount() > 0) {
			int i = 0;
			while (cursor.moveToNext()) {
				i++;
				System.out.println(i);
				// The update runs on the writable database while the read cursor is still open,
				// one statement per row.
				String upSQL = "UPDATE note SET offLine=? WHERE userId=? and courseId=? and createDate=?";
				Object[] bindArgs = { "1", userId, cursor.getString(0),
						cursor.getString(1) };
				dbHelper.getWritableDatabase().execSQL(upSQL, bindArgs);
			}

			cursor.close();
			return notelist;

		} else {
			cursor.close();
			return notelist;
		}

	}

	/**
	 * Collects the user's live notes (needDelete "1") that still have offLine "0", read with the
	 * same column indices as selectNoteByCourseId.
	 */
	public List<NoteEntity> selectNoteByOffLine(String userId) {
		String sql = "select * from note where userId = ? and needDelete = ? and offLine=?";
		String[] para = { userId, "1", "0" };
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, para);
		List<NoteEntity> notelist = new ArrayList<NoteEntity>();
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				NoteEntity noteEntity = new NoteEntity();
				// Indices rely on the note table's physical column order; index 0 is never read
				// and id (index 3) is not copied here.
				noteEntity.content = cursor.getString(1);
				noteEntity.playTime = cursor.getString(2);
				noteEntity.userId = userId;
				noteEntity.courseId = cursor.getString(5);
				noteEntity.itemId = cursor.getString(6);
				noteEntity.createDate = cursor.getString(7);
				noteEntity.itemTitle = cursor.getString(8);
				noteEntity.originType = cursor.getString(9);
				noteEntity.courseName = cursor.getString(10);
				noteEntity.isHidden = cursor.getString(11);
				noteEntity.status = cursor.getString(12);
				noteEntity.type = cursor.getInt(13);
				noteEntity.updateDate = cursor.getLong(14);
				notelist.add(noteEntity);
			}
		}
		cursor.close();
		LogUtils.e("离线添加的笔记数量为：：：：：" + notelist.size());
		return notelist;
	}

	/**
	 * Returns the user's live notes for one course, needDelete "1" only; courseId and userId are
	 * taken from the arguments rather than the cursor.
	 */
	public List<NoteEntity> selectNoteByCourseId(String courseid, String userId) {
		String sql = "select * from note where courseId = ? and userId = ? and needDelete = ?";
		String[] para = { courseid, userId, "1" };
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, para);
		List<NoteEntity> notelist = new ArrayList<NoteEntity>();
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				NoteEntity noteEntity = new NoteEntity();
				noteEntity.content = cursor.getString(1);
				noteEntity.playTime = cursor.getString(2);
				noteEntity.id = cursor.getString(3);
				noteEntity.userId = userId;
				noteEntity.courseId = courseid;
				noteEntity.itemId = cursor.getString(6);
				noteEntity.createDate = cursor.getString(7);
				noteEntity.itemTitle = cursor.getString(8);
				noteEntity.originType = cursor.getString(9);
				noteEntity.courseName = cursor.getString(10);
				noteEntity.isHidden = cursor.getString(11);
				noteEntity.status = cursor.getString(12);
				noteEntity.type = cursor.getInt(13);
				noteEntity.updateDate = cursor.getLong(14);
				// needDelete and offLine come back as ints here, although the queries bind them as
				// strings.
				noteEntity.needDelete = cursor.getInt(15);
				noteEntity.offLine = cursor.getInt(16);
				notelist.add(noteEntity);

			}
			cursor.close();
			return notelist;
		} else {
			cursor.close();
			return notelist;
		}
	}

	/**
	 * Deletes the row outright, matched by user, createDate, course and playTime rather than by
	 * id.
	 */
	public void deleteNoteByOnLine(NoteEntity note) {
		String sql = "DELETE FROM note WHERE userId=? and createDate=? and courseId=? and playTime=?";
		Object[] bindArgs = { note.userId, note.createDate, note.courseId,
				note.playTime };
		dbHelper.getWritableDatabase().execSQL(sql, bindArgs);
	}

	public void deleteNoteById(NoteEntity note) {
		String sql = "DELETE FROM note WHERE userId=? and id=?";
		Object[] bindArgs = { note.userId, note.id };
		dbHelper.getWritableDatabase().execSQL(sql, bindArgs);
	}

	/**
	 * Marks the matching row with needDelete "0" instead of deleting it; updateNote then removes
	 * it only if its offLine is still "0", so rows with offLine "1" stay and are returned by
	 * selectNoteIfNeedDelete.
	 */
	public void deleteNoteByOffLine(NoteEntity note) {
		String sql = "UPDATE note SET needDelete=? WHERE userId=? and createDate=? and courseId=? and playTime=?";
		Object[] bindArgs = { "0", note.userId, note.createDate, note.courseId,
				note.playTime };
		dbHelper.getWritableDatabase().execSQL(sql, bindArgs);
		updateNote(note);
	}
	
	/**
	 * Must follow a needDelete change; the delete step clears every marked offLine "0" row of the
	 * user, not only this note.
	 */
	public void updateNote(NoteEntity note){
		String deleteSQL="DELETE FROM note WHERE userId=? and needDelete=? and offLine=?";
		Object[] obj={note.userId,"0","0"};
		dbHelper.getWritableDatabase().execSQL(deleteSQL, obj);
		// Stamps the current time in milliseconds on every row of the course, which moves the
		// course to the end of slectAllNote's ascending updateDate order.
		String sql = "UPDATE note SET updateDate=? WHERE userId=? and courseId=?";
		Object[] bindArgs = { new Date().getTime(), note.userId, note.courseId };
		dbHelper.getWritableDatabase().execSQL(sql, bindArgs);
	}

	public List<CourseNote> slectAllNote(String userId) {

		System.err.println(userId);
		// distinct acts on all five columns, so one course appears twice if its rows differ in
		// courseName, isHidden, status or originType.
		String sql = "select distinct courseId,courseName,isHidden,status,originType from note where userId = ? and needDelete = ?  order by updateDate";

		String[] para = { userId, "1" };
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, para);
		List<CourseNote> notelist = new ArrayList<CourseNote>();
		if (cursor.getCount() > 0) {
			CourseNote cn;
			while (cursor.moveToNext()) {
				cn = new CourseNote();
				cn.courseId = cursor.getString(0);
				cn.courseName = cursor.getString(1);
				cn.isHidden = cursor.getString(2);
				cn.status = cursor.getString(3);
				cn.originType = cursor.getString(4);
				// Each CourseNote gets a fresh PageNote and list filled by one extra query per
				// course.
				cn.notelist.values = new PageNote();
				cn.notelist.values.result = new ArrayList<NoteEntity>();
				cn.notelist.values.result.clear();
				cn.notelist.values.result.addAll(selectNoteByCourseId(
						cn.courseId, userId));
				notelist.add(cn);
			}
			cursor.close();
			return notelist;
		} else {
			cursor.close();
			return notelist;
		}

	}
	
	/**
	 * Builds "parentName chapterName" from the chapter table; for example a chapter named "Intro"
	 * under a parent "Part A" yields "Part A Intro".
	 */
	public String selectChapterName(String courseId, String chapterId,
			String chapterName, String courseName) {
		String result = "";
		String sql = "select parentId,name from chapter where courseId=? and id=?";
		String[] para = { courseId, chapterId };
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, para);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			String pid = cursor.getString(0);
			String cname = cursor.getString(1);

			// When the chapter or parent name equals the fixed literal, the trimmed course name is
			// appended after a space.
			if (cname.trim().equals("第一节")) {
				cname = cname.trim() + " " + courseName.trim();
			}
			// 查询父章节的参数
			String[] parentPara = { courseId, pid };
			// A parentId of "0" leaves result empty, so a top-level chapter falls back to the
			// chapterName argument.
			if (!pid.equals("0")) {
				result = cname;
				Cursor cursor2 = dbHelper.getReadableDatabase().rawQuery(sql,
						parentPara);
				// If the parent row is missing, result stays the chapter name alone.
				if (cursor2.getCount() > 0) {
					cursor2.moveToFirst();
					// 返回值为parentName
					String pname = cursor2.getString(1);
					if (pname.trim().equals("第一章")) {
						pname = pname.trim() + " " + courseName.trim();
					}
					// 连接返回值
					result = pname + " " + result;
				}
				cursor2.close();
			}

		}
		cursor.close();
		// An empty or blank result, including when no chapter row matches, returns the caller's
		// chapterName unchanged.
		return TextUtils.isEmpty(result.trim()) ? chapterName : result;
	}
}
