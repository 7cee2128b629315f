/* Stand-in for xUtils 2's DbUtils (not served by Maven Central): a small ORM over android.database.sqlite. */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.DbModelSelector;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One instance per database file. Entities are plain classes: a table per class (its full name
 * with '.' replaced by '_'), a column per declared non-static, non-transient instance field, and
 * the field named "id" as the primary key. String columns are TEXT, integral and boolean columns
 * INTEGER, float and double columns REAL; fields of other types are stored as the TEXT of their
 * toString() and are not read back.
 */
public class DbUtils {

	private static final String TAG = "DbUtils";

	/** Instances by absolute database file path. Guarded by DbUtils.class. */
	private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();
	/** Table descriptions by entity class. Guarded by itself. */
	private static final Map<Class<?>, Table> TABLES = new HashMap<Class<?>, Table>();

	private final File dbFile;
	private final Set<Class<?>> createdTables = new HashSet<Class<?>>();
	private SQLiteDatabase database;
	private boolean allowTransaction;
	private boolean debug;

	private DbUtils(File dbFile) {
		this.dbFile = dbFile;
	}

	public static class DaoConfig {
		private final Context context;
		private String dbDir;
		private String dbName = "xUtils.db";
		private int dbVersion = 1;

		public DaoConfig(Context context) {
			this.context = context;
		}

		public Context getContext() {
			return context;
		}

		public void setDbDir(String dbDir) {
			this.dbDir = dbDir;
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}

		public void setDbVersion(int dbVersion) {
			this.dbVersion = dbVersion;
		}

		/** The configured directory, or the context's databases directory when none is set. */
		private File getDbDir() {
			return dbDir != null ? new File(dbDir) : context.getDatabasePath(dbName).getParentFile();
		}

		private String getDbName() {
			return dbName;
		}

		private int getDbVersion() {
			return dbVersion;
		}
	}

	/**
	 * Returns the DbUtils of the configured database file, opening (or reopening, if it was
	 * closed meanwhile) the database and setting its version to the configured one.
	 */
	public static synchronized DbUtils create(DaoConfig config) {
		File file = new File(config.getDbDir(), config.getDbName());
		// Instances are keyed by the file's absolute path, so one name in two directories gives
		// two instances; xUtils 2 keys them by the database name alone.
		String key = file.getAbsolutePath();
		DbUtils dbUtils = INSTANCES.get(key);
		if (dbUtils == null) {
			dbUtils = new DbUtils(file);
			INSTANCES.put(key, dbUtils);
		}
		dbUtils.open(config.getDbVersion());
		return dbUtils;
	}

	private synchronized void open(int version) {
		if (database == null || !database.isOpen()) {
			File dir = dbFile.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
			createdTables.clear();
		}
		// A changed version is only written here, with no upgrade step; xUtils 2 drops all tables,
		// or calls the configured upgrade listener, when a nonzero stored version differs.
		if (database.getVersion() != version) {
			database.setVersion(version);
		}
	}

	/** When true, each write call runs in one transaction. */
	public synchronized DbUtils configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
		return this;
	}

	/** When true, every SQL statement is logged with Log.d under the tag "DbUtils". */
	public synchronized DbUtils configDebug(boolean debug) {
		this.debug = debug;
		return this;
	}

	// ---------------------------------------------------------------- writes

	public synchronized void save(Object entity) throws DbException {
		execute(Collections.singletonList(insert("INSERT", entity)));
	}

	/** Updates the row with the entity's id; does nothing when there is no such row. */
	public synchronized void update(Object entity) throws DbException {
		Table table = prepare(entity.getClass());
		Object id = idValue(table, entity);
		StringBuilder sql = new StringBuilder("UPDATE ").append(quote(table.name)).append(" SET ");
		List<Object> args = new ArrayList<Object>();
		for (Field field : table.fields) {
			if (field != table.idField) {
				sql.append(args.isEmpty() ? "" : ", ").append(quote(field.getName())).append(" = ?");
				args.add(columnValue(fieldValue(field, entity)));
			}
		}
		if (args.isEmpty()) {
			return;
		}
		sql.append(" WHERE ").append(quote(table.idField.getName())).append(" = ?");
		args.add(columnValue(id));
		execute(Collections.singletonList(new Sql(sql.toString(), args.toArray())));
	}

	/** Inserts the entity, replacing any row with the same id. */
	public synchronized void saveOrUpdate(Object entity) throws DbException {
		execute(Collections.singletonList(insert("INSERT OR REPLACE", entity)));
	}

	public synchronized void saveOrUpdateAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		List<Sql> statements = new ArrayList<Sql>();
		for (Object entity : entities) {
			statements.add(insert("INSERT OR REPLACE", entity));
		}
		execute(statements);
	}

	/** Deletes the row with the entity's id. */
	public synchronized void delete(Object entity) throws DbException {
		Table table = prepare(entity.getClass());
		execute(Collections.singletonList(deleteById(table, idValue(table, entity))));
	}

	public synchronized void deleteById(Class<?> entityType, Object id) throws DbException {
		if (id == null) {
			throw new DbException("id is null");
		}
		execute(Collections.singletonList(deleteById(prepare(entityType), id)));
	}

	/** Deletes the rows of the entity's table matching whereBuilder (all rows when it is null). */
	public synchronized void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
		Table table = prepare(entityType);
		String sql = "DELETE FROM " + quote(table.name);
		Object[] args = new Object[0];
		if (whereBuilder != null) {
			sql += " WHERE " + whereBuilder.getSql();
			args = whereBuilder.getArgs();
			for (int i = 0; i < args.length; i++) {
				args[i] = columnValue(args[i]);
			}
		}
		execute(Collections.singletonList(new Sql(sql, args)));
	}

	/** Deletes each entity's row by its id. */
	public synchronized void deleteAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		List<Sql> statements = new ArrayList<Sql>();
		for (Object entity : entities) {
			Table table = prepare(entity.getClass());
			statements.add(deleteById(table, idValue(table, entity)));
		}
		execute(statements);
	}

	// ---------------------------------------------------------------- reads

	/** The entity with the given id, or null if there is none. */
	public synchronized <T> T findById(Class<T> entityType, Object id) throws DbException {
		Table table = prepare(entityType);
		if (id == null || table.idField == null) {
			return null;
		}
		String sql = "SELECT * FROM " + quote(table.name) + " WHERE "
				+ quote(table.idField.getName()) + " = ? LIMIT 1";
		List<T> list = queryEntities(entityType, sql, new String[] { String.valueOf(columnValue(id)) });
		return list.isEmpty() ? null : list.get(0);
	}

	/** The first entity the selector finds, or null if there is none. */
	@SuppressWarnings("unchecked")
	public synchronized <T> T findFirst(Selector selector) throws DbException {
		List<T> list = queryEntities((Class<T>) selector.getEntityType(), selector.getSql() + " LIMIT 1", null);
		return list.isEmpty() ? null : list.get(0);
	}

	public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
		return findAll(Selector.from(entityType));
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> List<T> findAll(Selector selector) throws DbException {
		return queryEntities((Class<T>) selector.getEntityType(), selector.getSql(), null);
	}

	/** The first result row, or null if there is none. */
	public synchronized DbModel findDbModelFirst(DbModelSelector selector) throws DbException {
		List<DbModel> list = queryDbModels(selector, selector.getSql() + " LIMIT 1");
		return list.isEmpty() ? null : list.get(0);
	}

	public synchronized List<DbModel> findDbModelAll(DbModelSelector selector) throws DbException {
		return queryDbModels(selector, selector.getSql());
	}

	// ---------------------------------------------------------------- internals

	/** One SQL statement with its bound arguments. */
	private static final class Sql {
		final String sql;
		final Object[] args;

		Sql(String sql, Object[] args) {
			this.sql = sql;
			this.args = args;
		}
	}

	/** The mapping of one entity class. */
	private static final class Table {
		final String name;
		final List<Field> fields = new ArrayList<Field>();
		Field idField;

		Table(Class<?> entityType) {
			name = Selector.from(entityType).getTableName();
			for (Field field : entityType.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				// Only the field named "id" becomes the key here; xUtils 2 also takes a field
				// named "_id" or one marked with its @Id annotation.
				if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
					continue;
				}
				field.setAccessible(true);
				fields.add(field);
				if ("id".equals(field.getName())) {
					idField = field;
				}
			}
		}

		String createSql() {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
			for (int i = 0; i < fields.size(); i++) {
				Field field = fields.get(i);
				sql.append(i > 0 ? ", " : "").append(quote(field.getName())).append(' ')
						.append(columnType(field.getType()));
				if (field == idField) {
					// The id column is a plain primary key and inserts always write the field's
					// value, so two save() calls with id 0 clash; xUtils 2 makes an int or long id
					// AUTOINCREMENT and leaves it out of inserts.
					sql.append(" PRIMARY KEY");
				}
			}
			return sql.append(')').toString();
		}
	}

	/** The entity class's mapping, creating its table in this database on first use. */
	private Table prepare(Class<?> entityType) throws DbException {
		Table table;
		synchronized (TABLES) {
			table = TABLES.get(entityType);
			if (table == null) {
				table = new Table(entityType);
				TABLES.put(entityType, table);
			}
		}
		if (table.fields.isEmpty()) {
			throw new DbException("No columns in " + entityType.getName());
		}
		// Reads also create the table here; xUtils 2 returns null or an empty list for a missing
		// table without creating it.
		if (!createdTables.contains(entityType)) {
			execute(Collections.singletonList(new Sql(table.createSql(), new Object[0])));
			createdTables.add(entityType);
		}
		return table;
	}

	private Sql insert(String verb, Object entity) throws DbException {
		Table table = prepare(entity.getClass());
		StringBuilder columns = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		Object[] args = new Object[table.fields.size()];
		for (int i = 0; i < args.length; i++) {
			Field field = table.fields.get(i);
			columns.append(i > 0 ? ", " : "").append(quote(field.getName()));
			marks.append(i > 0 ? ", ?" : "?");
			args[i] = columnValue(fieldValue(field, entity));
		}
		String sql = verb + " INTO " + quote(table.name) + " (" + columns + ") VALUES (" + marks + ")";
		return new Sql(sql, args);
	}

	private static Sql deleteById(Table table, Object id) throws DbException {
		if (table.idField == null) {
			throw new DbException("No id field in table " + table.name);
		}
		String sql = "DELETE FROM " + quote(table.name) + " WHERE " + quote(table.idField.getName()) + " = ?";
		return new Sql(sql, new Object[] { columnValue(id) });
	}

	private static Object idValue(Table table, Object entity) throws DbException {
		if (table.idField == null) {
			throw new DbException("No id field in " + entity.getClass().getName());
		}
		Object id = fieldValue(table.idField, entity);
		if (id == null) {
			throw new DbException("id of " + entity.getClass().getName() + " is null");
		}
		return id;
	}

	private void execute(List<Sql> statements) throws DbException {
		try {
			if (allowTransaction) {
				database.beginTransaction();
			}
			try {
				for (Sql statement : statements) {
					if (debug) {
						Log.d(TAG, statement.sql);
					}
					database.execSQL(statement.sql, statement.args);
				}
				if (allowTransaction) {
					database.setTransactionSuccessful();
				}
			} finally {
				if (allowTransaction) {
					database.endTransaction();
				}
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private Cursor query(String sql, String[] args) throws DbException {
		if (debug) {
			Log.d(TAG, sql);
		}
		try {
			return database.rawQuery(sql, args);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private <T> List<T> queryEntities(Class<T> entityType, String sql, String[] args) throws DbException {
		Table table = prepare(entityType);
		List<T> result = new ArrayList<T>();
		Cursor cursor = query(sql, args);
		try {
			while (cursor.moveToNext()) {
				result.add(readEntity(entityType, table, cursor));
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			cursor.close();
		}
		return result;
	}

	private List<DbModel> queryDbModels(DbModelSelector selector, String sql) throws DbException {
		prepare(selector.getSelector().getEntityType());
		List<DbModel> result = new ArrayList<DbModel>();
		Cursor cursor = query(sql, null);
		try {
			while (cursor.moveToNext()) {
				result.add(new DbModel(cursor));
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			cursor.close();
		}
		return result;
	}

	private static <T> T readEntity(Class<T> entityType, Table table, Cursor cursor) throws DbException {
		try {
			Constructor<T> constructor = entityType.getDeclaredConstructor();
			constructor.setAccessible(true);
			T entity = constructor.newInstance();
			for (Field field : table.fields) {
				int index = cursor.getColumnIndex(field.getName());
				if (index >= 0) {
					readField(entity, field, cursor, index);
				}
			}
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		}
	}

	private static void readField(Object entity, Field field, Cursor cursor, int index) throws IllegalAccessException {
		Class<?> type = field.getType();
		if (cursor.isNull(index)) {
			if (!type.isPrimitive()) {
				field.set(entity, null);
			}
		} else if (type == String.class) {
			field.set(entity, cursor.getString(index));
		} else if (type == int.class || type == Integer.class) {
			field.set(entity, cursor.getInt(index));
		} else if (type == long.class || type == Long.class) {
			field.set(entity, cursor.getLong(index));
		} else if (type == short.class || type == Short.class) {
			field.set(entity, cursor.getShort(index));
		} else if (type == byte.class || type == Byte.class) {
			field.set(entity, (byte) cursor.getInt(index));
		} else if (type == boolean.class || type == Boolean.class) {
			field.set(entity, cursor.getInt(index) != 0);
		} else if (type == float.class || type == Float.class) {
			field.set(entity, cursor.getFloat(index));
		} else if (type == double.class || type == Double.class) {
			field.set(entity, cursor.getDouble(index));
		} else if (type.isAssignableFrom(String.class)) {
			field.set(entity, cursor.getString(index));
		}
		// Other types were stored as their toString() and are left unset.
	}

	private static Object fieldValue(Field field, Object entity) throws DbException {
		try {
			return field.get(entity);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	private static String columnType(Class<?> type) {
		if (isInteger(type)) {
			return "INTEGER";
		}
		if (isReal(type)) {
			return "REAL";
		}
		return "TEXT";
	}

	/** The value as it is bound: a Long, a Double, a String or null. */
	private static Object columnValue(Object value) {
		if (value == null) {
			return null;
		}
		Class<?> type = value.getClass();
		if (type == Boolean.class) {
			return ((Boolean) value) ? 1L : 0L;
		}
		if (isInteger(type)) {
			return ((Number) value).longValue();
		}
		if (isReal(type)) {
			return ((Number) value).doubleValue();
		}
		return value.toString();
	}

	private static boolean isInteger(Class<?> type) {
		return type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class;
	}

	private static boolean isReal(Class<?> type) {
		return type == float.class || type == Float.class || type == double.class || type == Double.class;
	}

	private static String quote(String identifier) {
		return "\"" + identifier + "\"";
	}
}
