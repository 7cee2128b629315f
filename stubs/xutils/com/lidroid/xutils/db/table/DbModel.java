/* Stand-in for xUtils 2's DbModel (not served by Maven Central): the values of one result row, keyed by column name. */
package com.lidroid.xutils.db.table;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

public class DbModel {

	private final Map<String, String> values = new HashMap<String, String>();

	/** Copies the cursor's current row, keyed by the cursor's column names. */
	public DbModel(Cursor cursor) {
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			values.put(cursor.getColumnName(i), cursor.getString(i));
		}
	}

	/** The column's value as an int; 0 when the column is absent or NULL. */
	public int getInt(String columnName) {
		String value = values.get(columnName);
		return value == null ? 0 : Integer.parseInt(value);
	}
}
