/* Stand-in for xUtils 2's DbModelSelector (not served by Maven Central): selects column expressions of an entity's table. */
package com.lidroid.xutils.db.sqlite;

public class DbModelSelector {

	private final Selector selector;
	private final String[] columns;

	DbModelSelector(Selector selector, String[] columns) {
		this.selector = selector;
		this.columns = columns == null ? new String[0] : columns.clone();
	}

	public Selector getSelector() {
		return selector;
	}

	/** The column expressions are used as written, so each result column is named by its expression. */
	public String getSql() {
		StringBuilder sql = new StringBuilder("SELECT ");
		if (columns.length == 0) {
			sql.append('*');
		}
		for (int i = 0; i < columns.length; i++) {
			if (i > 0) {
				sql.append(", ");
			}
			sql.append(columns[i]);
		}
		return sql.append(" FROM \"").append(selector.getTableName()).append('"').toString();
	}
}
