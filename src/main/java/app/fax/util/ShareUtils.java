/*
 * Two static helpers. One closes the soft keyboard for an activity. The other turns a picked
 * contact URI into a phone number with two content-resolver queries: the first yields the
 * contact's _ID and the second reads that contact's phone rows. Both queries use the application
 * context from FaxApplication, so the application must already have been created.
 */
package app.fax.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.FaxApplication;

/**
 * Keyboard and contact helpers.
 */
public class ShareUtils {

    /** Hides the soft keyboard of the focused view, or of the window when nothing has focus. */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // Without a focused view, the decor view's window token is used, which still lets the
        // input method manager close the keyboard for this window.
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * The first phone number of a contact picked from ContactsContract.Contacts.CONTENT_URI, or null
     * when the contact has none.
     */
    public static String getPhoneFromUri(Uri uri) {
        if (uri == null) return null;
        String contactId = null;
        Cursor cursor = FaxApplication.getContext().getContentResolver().query(uri,
                new String[]{ContactsContract.Contacts._ID}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contactId = cursor.getString(0);
            }
            cursor.close();
        }
        if (contactId == null) return null;
        String number = null;
        // With no sort order, the provider's default order decides which of several numbers comes
        // first, and only the first row is read.
        Cursor phones = FaxApplication.getContext().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
        if (phones != null) {
            if (phones.moveToFirst()) {
                number = phones.getString(0);
            }
            phones.close();
        }
        return number;
    }
}
