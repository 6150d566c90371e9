package com.melsabex.assistant.ahiber;

import app.util.log.ErrorLogger;

/**
 * Builds a HiberDatabase: loads the SQL maps from the assets (ahiber/sqlmap.xml and the mapper
 * files it includes), then opens the database, which creates its tables on the first start.
 */
public class HiberFactory {

	private final HiberDatabase database;

	private HiberFactory(HiberDatabase database) {
		this.database = database;
	}

	public static HiberFactory create(HiberDatabase database) {
		return new HiberFactory(database);
	}

	public HiberDatabase build() {
		try {
			SqlMapLoader.getInstance().load(database.context, "ahiber/sqlmap.xml");
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
		database.getDatabase();
		return database;
	}
}
