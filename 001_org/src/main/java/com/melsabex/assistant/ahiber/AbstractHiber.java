package com.melsabex.assistant.ahiber;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the AHiber database components: keeps the config, opens the database once and maps
 * persisted fields to columns.
 */
public abstract class AbstractHiber<T> {

	protected DatabaseConfig config;

	/**
	 * The open database. The open helper sets it while it creates or upgrades the database, so the
	 * scripts run then use the database being opened.
	 */
	protected T sqLiteDatabase;

	protected DatabaseListener<T> listener;

	protected AbstractHiber(DatabaseConfig config) {
		this.config = config;
	}

	protected abstract T openDatabase();

	public synchronized T getDatabase() {
		if (sqLiteDatabase == null) {
			sqLiteDatabase = openDatabase();
		}
		return sqLiteDatabase;
	}

	public abstract <P> Result<Integer> insert(int msgid, String state, P param);

	public abstract <ResultType, InputType> Result<ResultType> select(int msgid, String state, InputType inputType);

	public abstract <InputType> Result<Integer> delete(int msgid, String state, InputType inputType);

	/**
	 * One "column;getter" entry per Persistence field of the class and its superclasses; the column
	 * is the field's Mapping value, else the field name.
	 */
	protected List<String> mapColumns(Class<?> clzz) {
		List<String> columns = new ArrayList<String>();
		for (Class<?> c = clzz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.getAnnotation(Persistence.class) == null) {
					continue;
				}
				Mapping mapping = field.getAnnotation(Mapping.class);
				String name = field.getName();
				String column = mapping != null && mapping.value().length() > 0 ? mapping.value() : name;
				columns.add(column + ";get" + name.substring(0, 1).toUpperCase() + name.substring(1));
			}
		}
		return columns;
	}

	/**
	 * The field of that name in the class or a superclass, or null.
	 */
	protected Field findField(Class<?> clzz, String name) {
		for (Class<?> c = clzz; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException ignored) {
			}
		}
		return null;
	}

	/**
	 * Told when the database is created or upgraded.
	 */
	public interface DatabaseListener<T> {
		void onCreate(T db, String initSql);

		void onUpgrade(T db, int oldVersion, int newVersion);
	}
}
