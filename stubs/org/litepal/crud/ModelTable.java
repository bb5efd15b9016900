// Part of the LitePal replacement (LitePal is not served by any registry): maps one model class
// to its table in "litepal.db" (android.database.sqlite) and runs the SQL for LitePal,
// FluentQuery and LitePalSupport. A column per non-static, non-transient field of a plain type;
// the long field "id" is the row key, which the database assigns on insert, as LitePal's does.
// Column names are always quoted (the app uses SQL keywords).
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ModelTable {

    /** String literals and quoted names (kept as they are), and bare words (quoted if columns). */
    private static final Pattern TOKEN =
            Pattern.compile("'(?:[^']|'')*'|\"[^\"]*\"|`[^`]*`|\\[[^\\]]*]|[A-Za-z_][A-Za-z0-9_]*");

    private static Context appContext;
    private static SQLiteOpenHelper helper;
    private static final Map<Class<?>, ModelTable> TABLES = new HashMap<>();

    private final Class<?> type;
    private final SQLiteDatabase db;
    private final String table;
    private final List<Field> fields = new ArrayList<>();
    /** The long field "id", or null when the model has none. */
    private Field idField;
    /** Lower-case column name to column name. */
    private final Map<String, String> columns = new HashMap<>();

    /** Keeps the application context and drops the previous database and table cache. */
    public static synchronized void reset(Context context) {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        TABLES.clear();
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The table of a model class, opening the database and creating the table on first use. */
    public static synchronized ModelTable of(Class<?> type) {
        ModelTable t = TABLES.get(type);
        if (t == null) {
            if (helper == null) {
                if (appContext == null) {
                    throw new IllegalStateException("LitePal.initialize(context) was not called");
                }
                helper = new SQLiteOpenHelper(appContext, "litepal.db", null, 1) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                };
            }
            t = new ModelTable(type, helper.getWritableDatabase());
            TABLES.put(type, t);
        }
        return t;
    }

    private ModelTable(Class<?> type, SQLiteDatabase db) {
        this.type = type;
        this.db = db;
        this.table = q(type.getSimpleName().toLowerCase(Locale.ROOT));
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                String sqlType = sqlType(f.getType());
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || sqlType == null
                        || columns.containsKey(f.getName().toLowerCase(Locale.ROOT))) {
                    continue;
                }
                f.setAccessible(true);
                if (!fields.isEmpty()) {
                    sql.append(", ");
                }
                fields.add(f);
                columns.put(f.getName().toLowerCase(Locale.ROOT), f.getName());
                sql.append(q(f.getName())).append(' ').append(sqlType);
                Column col = f.getAnnotation(Column.class);
                if (f.getName().equals("id") && f.getType() == long.class) {
                    idField = f;
                    sql.append(" PRIMARY KEY");
                } else if (col != null) {
                    if (!col.nullable()) sql.append(" NOT NULL");
                    if (col.unique()) sql.append(" UNIQUE");
                    if (!col.defaultValue().isEmpty()) {
                        sql.append(" DEFAULT ").append(DatabaseUtils.sqlEscapeString(col.defaultValue()));
                    }
                }
            }
        }
        db.execSQL(sql.append(')').toString());
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class || t == short.class || t == boolean.class) return "INTEGER";
        if (t == float.class || t == double.class) return "REAL";
        if (t == String.class) return "TEXT";
        return null;
    }

    private static String q(String name) {
        return '"' + name + '"';
    }

    /** The clause with every bare word that names a column of this table quoted. */
    private String quoteColumns(String clause) {
        if (clause == null) {
            return null;
        }
        Matcher m = TOKEN.matcher(clause);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String column = columns.get(m.group().toLowerCase(Locale.ROOT));
            m.appendReplacement(sb, Matcher.quoteReplacement(column != null ? q(column) : m.group()));
        }
        return m.appendTail(sb).toString();
    }

    private String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : quoteColumns(conditions[0]);
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /**
     * Matching rows as models: all (pick 0), the first (pick 1) or the last (pick -1) of the order;
     * no order means insertion (rowid) order.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> find(String[] conditions, String order, int pick) {
        String orderBy = order != null ? quoteColumns(order) : pick < 0 ? "rowid DESC" : "rowid";
        String limit = pick > 0 || (pick < 0 && order == null) ? "1" : null;
        List<T> list = new ArrayList<>();
        try (Cursor c = db.query(table, null, where(conditions), args(conditions), null, null, orderBy, limit)) {
            if (pick < 0) {
                if (c.moveToLast()) list.add((T) read(c));
            } else {
                while (c.moveToNext()) list.add((T) read(c));
            }
        }
        return list;
    }

    private Object read(Cursor c) {
        try {
            Constructor<?> k = type.getDeclaredConstructor();
            k.setAccessible(true);
            Object model = k.newInstance();
            for (Field f : fields) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0 || c.isNull(i)) continue;
                Class<?> t = f.getType();
                if (t == int.class) f.setInt(model, c.getInt(i));
                else if (t == long.class) f.setLong(model, c.getLong(i));
                else if (t == short.class) f.setShort(model, c.getShort(i));
                else if (t == boolean.class) f.setBoolean(model, c.getInt(i) != 0);
                else if (t == float.class) f.setFloat(model, c.getFloat(i));
                else if (t == double.class) f.setDouble(model, c.getDouble(i));
                else f.set(model, c.getString(i));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot read " + type.getName(), e);
        }
    }

    /** Every column except id. */
    private ContentValues values(Object model) {
        ContentValues v = new ContentValues();
        try {
            for (Field f : fields) {
                if (f == idField) continue;
                String k = q(f.getName());
                Object value = f.get(model);
                if (value == null) v.putNull(k);
                else if (value instanceof Boolean) v.put(k, (Boolean) value ? 1 : 0);
                else if (value instanceof String) v.put(k, (String) value);
                else if (value instanceof Double || value instanceof Float) v.put(k, ((Number) value).doubleValue());
                else v.put(k, ((Number) value).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException("cannot write " + type.getName(), e);
        }
        return v;
    }

    /**
     * Inserts the model with every column except id, then sets the model's id to the row id the
     * database assigned; throws on a failed constraint.
     */
    public void insert(Object model) {
        long rowId = db.insertOrThrow(table, null, values(model));
        if (idField != null) {
            try {
                idField.setLong(model, rowId);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("cannot write " + type.getName(), e);
            }
        }
    }

    /** Updates the matching rows with every column except id; returns the count. */
    public int update(Object model, String[] conditions) {
        return db.update(table, values(model), where(conditions), args(conditions));
    }

    public long count(String[] conditions) {
        return DatabaseUtils.queryNumEntries(db, table, where(conditions), args(conditions));
    }

    /** Deletes the matching rows (every row without conditions); returns the count. */
    public int delete(String[] conditions) {
        String where = where(conditions);
        return db.delete(table, where != null ? where : "1", args(conditions));
    }
}
