package com.melsabex.assistant.ahiber;

import android.content.Context;

/**
 * Name and version of the app's database.
 */
public class DatabaseConfig {

	public String name;

	public int version = 1;

	/**
	 * SQL handed to the listener when the database is created; none by default.
	 */
	public String initSql;

	public DatabaseConfig(Context context) {
		name = context.getPackageName() + ".db";
	}
}
