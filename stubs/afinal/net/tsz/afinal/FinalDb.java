/*
 * Stand-in for afinal's FinalDb (the afinal library is not served by any registry): a small ORM
 * over the app's SQLite database. Each bean class has one table, named after the class, with one
 * column per instance field; the field named id (or _id) is the key, generated when it is a number
 * left at 0. Values go to SQLite as parameters; the where and SQL strings that callers give are
 * used as given.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {

	private static final Map<String, FinalDb> OPEN = new HashMap<String, FinalDb>();
	private final SQLiteDatabase db;
	private final Set<Class<?>> checkedTables = new HashSet<Class<?>>();

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	/** One FinalDb, and so one open connection, for each database file. */
	public static synchronized FinalDb create(Context context, String dbName) {
		String path = context.getDatabasePath(dbName).getPath();
		FinalDb finalDb = OPEN.get(path);
		if (finalDb == null) {
			finalDb = new FinalDb(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
			OPEN.put(path, finalDb);
		}
		return finalDb;
	}

	public SQLiteDatabase getDb() {
		return db;
	}

	public void beginTransaction() {
		db.beginTransaction();
	}

	public void endTransaction() {
		db.endTransaction();
	}

	public void save(Object bean) {
		Class<?> clazz = bean.getClass();
		Field id = table(clazz);
		ContentValues values = values(bean, clazz);
		Object key = get(id, bean);
		boolean generated = key == null || (key instanceof Number && ((Number) key).longValue() == 0);
		if (generated && isNumber(id.getType())) {
			values.remove(id.getName());
		}
		long rowId = db.insertOrThrow(tableName(clazz), null, values);
		// This stub's save writes the generated row id back into the bean's key field; afinal's
		// save leaves the bean's id as it was, and saveBindId is the afinal call that writes it
		// back.
		if (generated && isNumber(id.getType())) {
			set(id, bean, rowId);
		}
	}

	public void update(Object bean) {
		Field id = table(bean.getClass());
		db.update(tableName(bean.getClass()), values(bean, bean.getClass()), id.getName() + "=?",
				new String[] { String.valueOf(get(id, bean)) });
	}

	public void update(Object bean, String strWhere) {
		Field id = table(bean.getClass());
		ContentValues values = values(bean, bean.getClass());
		values.remove(id.getName());
		db.update(tableName(bean.getClass()), values, blankToNull(strWhere), null);
	}

	public void delete(Object bean) {
		deleteById(bean.getClass(), get(table(bean.getClass()), bean));
	}

	public void deleteById(Class<?> clazz, Object id) {
		db.delete(tableName(clazz), table(clazz).getName() + "=?", new String[] { String.valueOf(id) });
	}

	public void deleteByWhere(Class<?> clazz, String strWhere) {
		table(clazz);
		db.delete(tableName(clazz), blankToNull(strWhere), null);
	}

	/** Deletes count rows from position on, in key order. */
	public void deleteBounds(Class<?> clazz, int position, int count) {
		String key = table(clazz).getName();
		db.delete(tableName(clazz), key + " IN (SELECT " + key + " FROM " + tableName(clazz)
				+ " ORDER BY " + key + " LIMIT ? OFFSET ?)",
				new String[] { String.valueOf(count), String.valueOf(position) });
	}

	public <T> T findById(Object id, Class<T> clazz) {
		List<T> found = query(clazz, "SELECT * FROM " + tableName(clazz) + " WHERE "
				+ table(clazz).getName() + "=?", String.valueOf(id));
		return found.isEmpty() ? null : found.get(0);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return findAllByWhere(clazz, null);
	}

	public <T> List<T> findAll(Class<T> clazz, String orderBy, boolean asc) {
		return findAllByWhere(clazz, null, orderBy, asc);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		return query(clazz, select(clazz, strWhere));
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy, boolean asc) {
		return query(clazz, select(clazz, strWhere) + " ORDER BY " + orderBy + (asc ? " ASC" : " DESC"));
	}

	public <T> List<T> findAllBySql(Class<T> clazz, String strSQL) {
		table(clazz);
		return query(clazz, strSQL);
	}

	/** count rows from position on, in key order. */
	public <T> List<T> findBounds(Class<T> clazz, int position, int count) {
		return query(clazz, select(clazz, null) + " ORDER BY " + table(clazz).getName() + " LIMIT ? OFFSET ?",
				String.valueOf(count), String.valueOf(position));
	}

	public <T> T findPosition(Class<T> clazz, int position) {
		List<T> found = findBounds(clazz, position, 1);
		return found.isEmpty() ? null : found.get(0);
	}

	public long count(Class<?> clazz) {
		table(clazz);
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + tableName(clazz), null);
		try {
			cursor.moveToFirst();
			return cursor.getLong(0);
		} finally {
			cursor.close();
		}
	}

	private String select(Class<?> clazz, String strWhere) {
		table(clazz);
		String where = blankToNull(strWhere);
		return "SELECT * FROM " + tableName(clazz) + (where == null ? "" : " WHERE " + where);
	}

	private <T> List<T> query(Class<T> clazz, String sql, String... args) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				T bean = clazz.getDeclaredConstructor().newInstance();
				for (Field field : fields(clazz)) {
					int column = cursor.getColumnIndex(field.getName());
					if (column >= 0 && !cursor.isNull(column)) {
						set(field, bean, read(cursor, column, field.getType()));
					}
				}
				list.add(bean);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/** Creates the class's table on first use and returns its key field. */
	private Field table(Class<?> clazz) {
		Field id = idField(clazz);
		if (checkedTables.add(clazz)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName(clazz) + " (");
			for (Field field : fields(clazz)) {
				sql.append(field.getName()).append(' ').append(sqlType(field.getType()));
				if (field.equals(id)) {
					sql.append(isNumber(id.getType()) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
				}
				sql.append(',');
			}
			sql.setCharAt(sql.length() - 1, ')');
			db.execSQL(sql.toString());
		}
		return id;
	}

	private static String tableName(Class<?> clazz) {
		return clazz.getName().replace('.', '_').replace('$', '_');
	}

	private static Field idField(Class<?> clazz) {
		for (Field field : fields(clazz)) {
			if (field.getName().equals("id") || field.getName().equals("_id")) {
				return field;
			}
		}
		throw new IllegalArgumentException(clazz + " has no id field");
	}

	private static List<Field> fields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> type = clazz; type != null && type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static ContentValues values(Object bean, Class<?> clazz) {
		ContentValues values = new ContentValues();
		for (Field field : fields(clazz)) {
			Object value = get(field, bean);
			if (value == null) {
				values.putNull(field.getName());
			} else if (value instanceof Boolean) {
				values.put(field.getName(), (Boolean) value ? 1 : 0);
			} else if (value instanceof Float || value instanceof Double) {
				values.put(field.getName(), ((Number) value).doubleValue());
			} else if (value instanceof Number) {
				values.put(field.getName(), ((Number) value).longValue());
			} else {
				values.put(field.getName(), value.toString());
			}
		}
		return values;
	}

	private static Object read(Cursor cursor, int column, Class<?> type) {
		if (type == int.class || type == Integer.class) return cursor.getInt(column);
		if (type == long.class || type == Long.class) return cursor.getLong(column);
		if (type == short.class || type == Short.class) return cursor.getShort(column);
		if (type == float.class || type == Float.class) return cursor.getFloat(column);
		if (type == double.class || type == Double.class) return cursor.getDouble(column);
		if (type == boolean.class || type == Boolean.class) return cursor.getInt(column) != 0;
		return cursor.getString(column);
	}

	private static String sqlType(Class<?> type) {
		if (isNumber(type) || type == short.class || type == Short.class || type == boolean.class
				|| type == Boolean.class) return "INTEGER";
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
		return "TEXT";
	}

	private static boolean isNumber(Class<?> type) {
		return type == int.class || type == Integer.class || type == long.class || type == Long.class;
	}

	private static Object get(Field field, Object bean) {
		try {
			return field.get(bean);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void set(Field field, Object bean, Object value) {
		try {
			if (value instanceof Long && (field.getType() == int.class || field.getType() == Integer.class)) {
				value = ((Long) value).intValue();
			}
			field.set(bean, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String blankToNull(String strWhere) {
		return strWhere == null || strWhere.trim().length() == 0 ? null : strWhere;
	}
}
