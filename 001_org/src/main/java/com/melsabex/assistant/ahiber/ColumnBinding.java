package com.melsabex.assistant.ahiber;

/**
 * Which setter a select calls for a result column.
 */
class ColumnBinding {
	String column;
	String property;
	String setter;
	Class<?>[] parameterTypes;
}
