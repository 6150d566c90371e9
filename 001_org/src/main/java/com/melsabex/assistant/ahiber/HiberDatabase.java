package com.melsabex.assistant.ahiber;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * The app's SQLite database: runs the SQL-map statements by id and turns a failed call into an
 * AHiberException.
 */
public abstract class HiberDatabase extends SqliteDao implements AbstractHiber.DatabaseListener<SQLiteDatabase> {

	final Context context;

	public HiberDatabase(Context context) {
		super(context, new DatabaseConfig(context));
		this.context = context;
		this.listener = this;
	}

	public abstract boolean isDebug();

	/**
	 * Brings the tables of an older version up to date; sqLiteDatabase must be the database being
	 * upgraded while its statements run.
	 */
	public abstract boolean updateDatabase(SQLiteDatabase db, SQLiteDatabase database);

	@Override
	public void onCreate(SQLiteDatabase db, String initSql) {
		if (initSql != null) {
			db.execSQL(initSql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		updateDatabase(db, sqLiteDatabase);
	}

	public int execute(String state) throws AHiberException {
		return check(execute(0, state, null)).getData();
	}

	public List<?> queryForList(String state) throws AHiberException {
		return check(select(0, state, null)).getList();
	}

	/**
	 * The first row the statement selects, or null.
	 */
	public Object selectOne(String state, Object param) throws AHiberException {
		List<Object> rows = check(this.<Object, Object>select(0, state, param)).getList();
		return rows == null || rows.isEmpty() ? null : rows.get(0);
	}

	public int insert(String state, Object param) throws AHiberException {
		return check(insert(0, state, param)).getData();
	}

	public int delete(String state, Object param) throws AHiberException {
		return check(delete(0, state, param)).getData();
	}

	/**
	 * A result with a message (no such statement) or -1 (its SQL failed) is a failed call.
	 */
	private static <T> Result<T> check(Result<T> result) throws AHiberException {
		if (result.getMessage() != null || Integer.valueOf(-1).equals(result.getData())) {
			throw new AHiberException(result.getMessage());
		}
		return result;
	}
}
