package com.melsabex.assistant.ahiber;

/**
 * One batch of a list insert or delete: its SQL and the number of rows in it.
 */
class SqlChunk {
	String sql;
	int count;
}
