// Replacement for LitePal's LitePalSupport (LitePal is not served by any registry): the base
// class of stored models, with the save calls this app makes. Holds no state, so models stay
// Serializable. As in LitePal, save() takes no id from the model: the database assigns the id
// column, and the saved model's id field is then set to that value.
package org.litepal.crud;

import android.util.Log;

import java.io.Serializable;

public class LitePalSupport implements Serializable {

    private static final String TAG = "LitePal";

    /**
     * Inserts a row with every column but id, and sets the model's id to the new row id. False
     * (logged) on any failure.
     */
    public boolean save() {
        try {
            ModelTable.of(getClass()).insert(this);
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "save failed: " + getClass().getSimpleName(), e);
            return false;
        }
    }

    /**
     * Updates the rows matching conditions (clause, then bind args) with every column except id,
     * or saves when none match or no conditions are given. False (logged) on any failure.
     */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        try {
            ModelTable table = ModelTable.of(getClass());
            if (table.count(conditions) == 0) {
                return save();
            }
            return table.update(this, conditions) > 0;
        } catch (RuntimeException e) {
            Log.e(TAG, "saveOrUpdate failed: " + getClass().getSimpleName(), e);
            return false;
        }
    }
}
