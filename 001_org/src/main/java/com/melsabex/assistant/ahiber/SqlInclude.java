package com.melsabex.assistant.ahiber;

/**
 * A mapper file named by an include tag of the SQL-map index.
 */
class SqlInclude {
	private String file;

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}
}
