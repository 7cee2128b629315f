/* Stand-in for xUtils 2's WhereBuilder (not served by Maven Central): one "column op ?" condition with its bound value. */
package com.lidroid.xutils.db.sqlite;

public class WhereBuilder {

	private final String sql;
	private final Object[] args;

	private WhereBuilder(String sql, Object[] args) {
		this.sql = sql;
		this.args = args;
	}

	/** Makes "columnName op ?" (op such as "=", "<", ">", "!=", "like") with value as the bound argument. */
	public static WhereBuilder b(String columnName, String op, Object value) {
		// A null value still binds to "?", which matches no row; xUtils 2 writes IS NULL instead.
		return new WhereBuilder(columnName + " " + op + " ?", new Object[] { value });
	}

	/** The condition text, with a "?" for each argument. */
	public String getSql() {
		return sql;
	}

	/** The values bound to the "?" placeholders, in order. */
	public Object[] getArgs() {
		return args.clone();
	}
}
