// Replacement for LitePal (not served by any registry): a small working ORM over
// android.database.sqlite, covering only the calls this app makes. The SQL work is in
// org.litepal.crud.ModelTable.
package org.litepal;

import android.content.Context;

import org.litepal.crud.ModelTable;

public class LitePal {

    /**
     * Keeps the application context and drops any database and table cache opened before
     * (statics outlive an app that is created again, as in Robolectric tests).
     */
    public static void initialize(Context context) {
        ModelTable.reset(context);
    }

    /** conditions[0] is the where clause, the rest its bind args. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery(null).order(column);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new FluentQuery(null).findFirst(modelClass);
    }

    public static <T> T findLast(Class<T> modelClass) {
        return new FluentQuery(null).findLast(modelClass);
    }

    /** Deletes the rows matching conditions, or every row without conditions; returns the count. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return ModelTable.of(modelClass).delete(conditions);
    }

    public static int delete(Class<?> modelClass, long id) {
        return ModelTable.of(modelClass).delete(new String[]{"id = ?", String.valueOf(id)});
    }
}
