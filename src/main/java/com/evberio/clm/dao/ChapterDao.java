/*
 * Reads the chapters of one course from the app database's chapter table into Chapter objects.
 */
package com.evberio.clm.dao;

import android.database.Cursor;

import com.evberio.clm.dto.Chapter;

import java.util.ArrayList;
import java.util.List;

public class ChapterDao {
	private static ChapterDao instance = new ChapterDao();

	public static ChapterDao getInstance() {
		return instance;
	}

	/**
	 * The chapters of a course from table chapter, in stored order.
	 */
	public List<Chapter> getChapterByCourseId(String courseId) {
		// There is no order by, so rows come in SQLite's own order, and an unknown courseId gives
		// an empty list.
		String sql = "select id,parentId,name,playUrl from chapter where courseId=?";
		Cursor cursor = MySQLiteOpenHelper.getInstance().getReadableDatabase().rawQuery(sql, new String[] { courseId });
		List<Chapter> chapters = new ArrayList<Chapter>();
		while (cursor.moveToNext()) {
			Chapter chapter = new Chapter();
			// courseId is not selected, so the argument is copied onto each Chapter.
			chapter.setCourseId(courseId);
			chapter.setId(cursor.getString(0));
			chapter.setParentId(cursor.getString(1));
			chapter.setName(cursor.getString(2));
			chapter.setPlayUrl(cursor.getString(3));
			chapters.add(chapter);
		}
		cursor.close();
		return chapters;
	}
}
