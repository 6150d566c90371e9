package com.melsabex.assistant.ahiber;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A field and the column it is read from.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldAlias {
	String field();

	String alternate();
}
