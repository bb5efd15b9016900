// Replacement for LitePal's FluentQuery (LitePal is not served by any registry): a where clause
// and an order, run by org.litepal.crud.ModelTable.
package org.litepal;

import org.litepal.crud.ModelTable;

import java.util.List;

public class FluentQuery {

    private final String[] conditions;
    private String order;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** An SQL order such as "id desc"; bare column names are quoted. */
    public FluentQuery order(String column) {
        order = column;
        return this;
    }

    /** Every matching row in the order, or in insertion order without one. */
    public <T> List<T> find(Class<T> modelClass) {
        return ModelTable.of(modelClass).find(conditions, order, 0);
    }

    /** The first row of the order (id ascending without one), or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = ModelTable.of(modelClass).find(conditions, order, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The last row of the order (the highest id without one), or null. */
    public <T> T findLast(Class<T> modelClass) {
        List<T> list = ModelTable.of(modelClass).find(conditions, order, -1);
        return list.isEmpty() ? null : list.get(0);
    }

    /** isEager is accepted and ignored: models have no associations here. */
    public <T> T findLast(Class<T> modelClass, boolean isEager) {
        return findLast(modelClass);
    }
}
