/* Stand-in for xUtils 2's Selector (not served by Maven Central): selects all rows of an entity's table. */
package com.lidroid.xutils.db.sqlite;

public class Selector {

	private final Class<?> entityType;
	private final String tableName;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
		this.tableName = entityType.getName().replace('.', '_');
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/** Selects the given column expressions (e.g. "count(*)") instead of whole entities. */
	public DbModelSelector select(String... columns) {
		return new DbModelSelector(this, columns);
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** The entity's table: its class's full name with '.' replaced by '_'. */
	public String getTableName() {
		return tableName;
	}

	public String getSql() {
		return "SELECT * FROM \"" + tableName + "\"";
	}
}
