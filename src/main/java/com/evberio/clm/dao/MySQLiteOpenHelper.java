/*
 * Opens the one app database file at version 1 and creates the note and chapter tables the first
 * time it is opened. It is a lazily built, synchronized singleton on the application context, so
 * every DAO shares one helper.
 */
package com.evberio.clm.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evberio.clm.QidaApplication;

/**
 * The app's own database: the notes, the chapters of the courses, and the download plugin's table.
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {
	private static MySQLiteOpenHelper instance;

	public static synchronized MySQLiteOpenHelper getInstance() {
		if (instance == null) {
			instance = new MySQLiteOpenHelper();
		}
		return instance;
	}

	private MySQLiteOpenHelper() {
		super(QidaApplication.getInstance().getApplicationContext(), "clm.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column order is the one MyNoteDao's select * reads by index.
		db.execSQL("create table note(_id integer primary key autoincrement, content text, playTime text, id text,"
				+ " userId text, courseId text, itemId text, createDate text, itemTitle text, originType text,"
				+ " courseName text, isHidden text, status text, type integer, updateDate integer,"
				+ " needDelete integer, offLine integer)");
		db.execSQL("create table chapter(courseId text, id text, parentId text, name text, playUrl text)");
	}

	/**
	 * This runs only when the constructor's version is higher than the stored one. At 1 it is
	 * never reached, so a table change in onCreate alone leaves existing installs on the old
	 * schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
