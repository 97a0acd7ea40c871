/*
 * Runtime annotation naming the table a class maps to.
 */
package com.galvafen.sdk.common.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Inherited, so subclasses report the same tableName.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface Entity {

	/**
	 * The table name.
	 * 
	 * @return String
	 */
	String tableName();
}
