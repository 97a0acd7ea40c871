/*
 * Maps annotated IEntity subclasses onto SQLite tables by reflection: registerTable turns
 * @PrimaryKey and @ColumnInfo fields into a CREATE TABLE, insert copies field values into
 * ContentValues, queryAllByClassType copies Cursor columns back into new objects, and
 * deleteByPrimaryId removes one row by key. A single lazily created instance owns one
 * SQLiteOpenHelper, and init must run before any other call, because they all use mHelper
 * directly. Table names come from @Entity or the simple class name, and only int, Integer, long
 * and Long fields are stored as numbers.
 */
package com.galvafen.sdk.common.database.holder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvafen.sdk.common.database.annotation.ColumnInfo;
import com.galvafen.sdk.common.database.annotation.Entity;
import com.galvafen.sdk.common.database.annotation.PrimaryKey;
import com.galvafen.sdk.common.database.entity.IEntity;
import com.galvafen.sdk.common.utils.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The SDK's local database: one SQLite file, a table per entity class built from its annotations.
 * Every call is synchronized, since inserts, queries and deletes come from different threads.
 */
public class SQLiteDatabaseHolder {

    private static final String DATABASE_NAME = "galvafen_sdk.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SQLiteDatabaseHolder sInstance;

    private SQLiteOpenHelper mHelper;

    public static SQLiteDatabaseHolder getInstance() {
        if (sInstance == null) {
            synchronized (SQLiteDatabaseHolder.class) {
                if (sInstance == null) sInstance = new SQLiteDatabaseHolder();
            }
        }
        return sInstance;
    }

    /**
     * Opens the database with the application context; later calls keep the first one.
     */
    public synchronized void init(Context context) {
        // A second init is ignored, even when it passes another context.
        if (mHelper != null) return;
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION) {
            // No schema is built here; a table exists only once registerTable has run for its
            // class, and IF NOT EXISTS there leaves an existing table's columns unchanged.
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Creates the entity's table if it doesn't exist: the primary key as an autoincrement integer,
     * then a column for each @ColumnInfo field.
     */
    public synchronized void registerTable(Class<? extends IEntity> clazz) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz)).append(" (");
        String separator = "";
        // getDeclaredFields covers only the class's own fields, not inherited ones, and the order
        // of the returned array sets the column order; fields with neither annotation are skipped.
        for (Field field : clazz.getDeclaredFields()) {
            PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
            ColumnInfo columnInfo = field.getAnnotation(ColumnInfo.class);
            if (primaryKey != null) {
                sql.append(separator).append(primaryKey.name()).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            } else if (columnInfo != null) {
                // An int field with @ColumnInfo(name = "score", isNull = false) becomes the column
                // text "score INTEGER NOT NULL".
                sql.append(separator).append(columnInfo.name()).append(' ').append(sqlType(field.getType()));
                if (!columnInfo.isNull()) sql.append(" NOT NULL");
            } else {
                continue;
            }
            // Set only once a column is written, so the first column gets no leading comma, giving
            // e.g. "CREATE TABLE IF NOT EXISTS t (id INTEGER PRIMARY KEY AUTOINCREMENT, name
            // TEXT)".
            separator = ", ";
        }
        mHelper.getWritableDatabase().execSQL(sql.append(')').toString());
    }

    /**
     * Inserts the entity's columns; SQLite assigns the primary key.
     */
    public synchronized long insert(IEntity entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : entity.getClass().getDeclaredFields()) {
                ColumnInfo columnInfo = field.getAnnotation(ColumnInfo.class);
                // The key field is left out so SQLite assigns it, and fields without @ColumnInfo
                // are not stored.
                if (columnInfo == null || field.getAnnotation(PrimaryKey.class) != null) continue;
                field.setAccessible(true);
                Object value = field.get(entity);
                if (value == null) {
                    values.putNull(columnInfo.name());
                } else if (value instanceof Number) {
                    // Integer and Long values go in as long, matching the INTEGER columns sqlType
                    // creates; any other object is stored as its toString text.
                    values.put(columnInfo.name(), ((Number) value).longValue());
                } else {
                    values.put(columnInfo.name(), value.toString());
                }
            }
            // SQLiteDatabase.insert returns the new row id, or -1 when the row is refused;
            // reflection or database exceptions also give -1 after logging.
            return mHelper.getWritableDatabase().insert(tableName(entity.getClass()), null, values);
        } catch (Exception e) {
            LogUtils.e("insert failed", e);
            return -1;
        }
    }

    /**
     * Every row of the class's table, each field filled from its column, the key included.
     */
    public synchronized <T> ArrayList<T> queryAllByClassType(Class<T> clazz) {
        ArrayList<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // All-null arguments select every column and every row, in whatever order SQLite
            // returns them.
            cursor = mHelper.getReadableDatabase().query(tableName(clazz), null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                // Needs an accessible no-argument constructor; if it fails, the exception ends the
                // loop and the rows read so far are returned.
                T item = clazz.newInstance();
                for (Field field : clazz.getDeclaredFields()) {
                    String column = columnName(field);
                    if (column == null) continue;
                    int index = cursor.getColumnIndex(column);
                    // A column missing from the table, or NULL in this row, leaves the field at
                    // its default value.
                    if (index < 0 || cursor.isNull(index)) continue;
                    field.setAccessible(true);
                    field.set(item, readValue(cursor, index, field.getType()));
                }
                result.add(item);
            }
        } catch (Exception e) {
            LogUtils.e("query failed", e);
        } finally {
            if (cursor != null) cursor.close();
        }
        // Empty when the table has no rows, partial when reading stopped on an exception.
        return result;
    }

    public synchronized int deleteByPrimaryId(int id, Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
            if (primaryKey != null) {
                // The id is bound as a string argument, and the return value is the number of rows
                // deleted, 0 or 1 for a primary key.
                return mHelper.getWritableDatabase().delete(tableName(clazz), primaryKey.name() + " = ?",
                        new String[]{String.valueOf(id)});
            }
        }
        // Also 0 when the class has no @PrimaryKey field, and then the database is not touched.
        return 0;
    }

    private static String tableName(Class<?> clazz) {
        Entity entity = clazz.getAnnotation(Entity.class);
        // Without @Entity a class named UserEvent maps to the table UserEvent.
        return entity != null ? entity.tableName() : clazz.getSimpleName();
    }

    private static String columnName(Field field) {
        PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
        // The key is checked first, as in registerTable, so a field carrying both annotations maps
        // to the key column.
        if (primaryKey != null) return primaryKey.name();
        ColumnInfo columnInfo = field.getAnnotation(ColumnInfo.class);
        return columnInfo != null ? columnInfo.name() : null;
    }

    /**
     * The entities' columns are whole numbers or text.
     */
    private static String sqlType(Class<?> type) {
        // Primitive and boxed int and long map to INTEGER; every other type, booleans and floats
        // included, becomes TEXT.
        boolean integer = type == int.class || type == Integer.class || type == long.class || type == Long.class;
        return integer ? "INTEGER" : "TEXT";
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        // Mirrors sqlType: INTEGER fields are read back as int or long by the field's type, every
        // other field as a String.
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        return cursor.getString(index);
    }
}
