package com.galvafen.sdk.common.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Retained at runtime so that fields can be mapped to columns through reflection.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface ColumnInfo {
	/**
	 * The column name.
	 * 
	 * @return String
	 */
	String name();

	/**
	 * Can be null property.
	 * 
	 * @return boolean
	 */
	boolean isNull() default false;
}
