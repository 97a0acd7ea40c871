package com.galvafen.sdk.common.database.entity;

/**
 * Parent of every row class that SQLiteDatabaseHolder stores; the fields are mapped by the
 * database annotations.
 */
public abstract class IEntity {
}
