package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for LiteOrm over Android's SQLite. A class is stored in the table named after its full
 * name with '.' turned into '_', one column per field (named as the field; String TEXT, whole
 * numbers and booleans INTEGER, float and double REAL), made when the class is first used. save
 * inserts, or replaces the row with the same @PrimaryKey.
 */
public class LiteOrm {
    private final SQLiteOpenHelper helper;
    private final Set<Class<?>> tables = new HashSet<>();
    private SQLiteDatabase tablesDb;

    private LiteOrm(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    public SQLiteDatabase getReadableDatabase() {
        // Gives the writable database, the same one getWritableDatabase gives; LiteOrm's
        // getReadableDatabase asks SQLiteOpenHelper for a readable one.
        return helper.getWritableDatabase();
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    public static String tableName(Class<?> table) {
        return table.getName().replace('.', '_');
    }

    public long save(Object entity) {
        SQLiteDatabase db = db(entity.getClass());
        // The new row id is not written back, and a key field is stored as it stands, so a
        // primitive key of 0 replaces the row keyed 0; LiteOrm with an auto-increment key assigns
        // it and sets it on the entity.
        return db.insertWithOnConflict(tableName(entity.getClass()), null, values(entity), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public <T> int save(Collection<T> entities) {
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (T entity : entities) {
                save(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return entities.size();
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        String sql = "SELECT * FROM " + tableName(builder.getQueryClass())
                + clause(builder.getWhereBuilder())
                + (builder.getOrder().isEmpty() ? "" : " ORDER BY " + builder.getOrder())
                + (builder.getLimit() == null ? "" : " LIMIT " + builder.getLimit());
        Object[] args = builder.getWhereBuilder().getWhereArgs();
        ArrayList<T> list = new ArrayList<>();
        try (Cursor cursor = db(builder.getQueryClass()).rawQueryWithFactory((db, driver, editTable, query) -> {
            bind(query, args);
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null)) {
            while (cursor.moveToNext()) {
                list.add(read(builder.getQueryClass(), cursor));
            }
        }
        return list;
    }

    public int delete(WhereBuilder where) {
        try (SQLiteStatement statement = db(where.getTableClass())
                .compileStatement("DELETE FROM " + tableName(where.getTableClass()) + clause(where))) {
            bind(statement, where.getWhereArgs());
            return statement.executeUpdateDelete();
        }
    }

    private static String clause(WhereBuilder where) {
        return where.getWhere().isEmpty() ? "" : " WHERE " + where.getWhere();
    }

    private static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                program.bindNull(i + 1);
            } else if (arg instanceof Boolean) {
                program.bindLong(i + 1, (Boolean) arg ? 1 : 0);
            } else if (arg instanceof Float || arg instanceof Double) {
                program.bindDouble(i + 1, ((Number) arg).doubleValue());
            } else if (arg instanceof Number) {
                program.bindLong(i + 1, ((Number) arg).longValue());
            } else {
                program.bindString(i + 1, arg.toString());
            }
        }
    }

    /** The open database, with the class's table made if it is not there yet. */
    private synchronized SQLiteDatabase db(Class<?> table) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != tablesDb) {
            tables.clear();
            tablesDb = db;
        }
        if (tables.add(table)) {
            // Only CREATE TABLE IF NOT EXISTS, so a field added to a class whose table exists
            // never gets a column: read skips it and save returns -1 without storing the row;
            // LiteOrm adds new columns to an existing table.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName(table) + " (");
            for (Field field : columns(table)) {
                Class<?> type = field.getType();
                sql.append(field.getName()).append(type == String.class ? " TEXT"
                        : type == float.class || type == double.class || type == Float.class || type == Double.class ? " REAL" : " INTEGER")
                        .append(field.isAnnotationPresent(PrimaryKey.class) ? " PRIMARY KEY" : "").append(", ");
            }
            sql.setLength(sql.length() - 2);
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    private static List<Field> columns(Class<?> table) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = table; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                Class<?> type = field.getType();
                // Fields of any other type, such as a Date, an array or a list, get no column and
                // are neither saved nor read back; LiteOrm stores such fields too.
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && (type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static ContentValues values(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(entity.getClass())) {
                Object value = field.get(entity);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static <T> T read(Class<T> table, Cursor cursor) {
        try {
            java.lang.reflect.Constructor<T> constructor = table.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Field field : columns(table)) {
                int i = cursor.getColumnIndex(field.getName());
                Class<?> type = field.getType();
                if (i < 0 || (cursor.isNull(i) && !type.isPrimitive())) {
                    continue;
                }
                if (type == String.class) {
                    field.set(entity, cursor.getString(i));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(entity, cursor.getLong(i) != 0);
                } else if (type == int.class || type == Integer.class) {
                    field.set(entity, cursor.getInt(i));
                } else if (type == long.class || type == Long.class) {
                    field.set(entity, cursor.getLong(i));
                } else if (type == short.class || type == Short.class) {
                    field.set(entity, cursor.getShort(i));
                } else if (type == byte.class || type == Byte.class) {
                    field.set(entity, (byte) cursor.getInt(i));
                } else if (type == float.class || type == Float.class) {
                    field.set(entity, cursor.getFloat(i));
                } else if (type == double.class || type == Double.class) {
                    field.set(entity, cursor.getDouble(i));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
