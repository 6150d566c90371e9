package com.melsabex.assistant.ahiber;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a field: its column name. On a class: field-to-column aliases.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface Mapping {
	String value() default "";

	FieldAlias[] list() default {};
}
