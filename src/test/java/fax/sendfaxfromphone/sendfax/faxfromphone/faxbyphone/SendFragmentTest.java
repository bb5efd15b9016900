/*
 * Tests the Send tab's country-code popup, contact picking and number check, each through a fresh
 * MainActivity from startMain. The country pick goes through PopupHelper's full-screen popup and
 * is kept in PrefStore, so a restart shows it again. The contact test serves the contacts queries
 * from a provider defined here. The number test sets the stored country code and the page count
 * before each start.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.fax.util.PopupHelper;
import app.fax.util.PrefStore;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity.MainActivity;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.fragment.SendFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The country code, the contact and the number check on the Send tab. */
@RunWith(RobolectricTestRunner.class)
public class SendFragmentTest {

    @Test
    public void countryPickShowsStoresAndSurvivesRestart() {
        SendFragment send = MainActivityTest.startMain().tabSwitcher.sendFragment;
        // With nothing stored, the code shown is +1.
        assertEquals("+1", send.phoneCode.getText().toString());
        send.phoneCode.performClick();
        TestSupport.idle();
        View popup = PopupHelper.fullscreenPopup.getContentView();
        EditText search = popup.findViewById(R.id.country_search);
        RecyclerView list = popup.findViewById(R.id.country_rcl);
        search.setText("ger");
        // A search by name: this text matches one country.
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("+44");
        TestSupport.idle();
        // A search by code: two entries match +44, and the second row is the one picked.
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_country_list_rel).performClick();
        TestSupport.idle();

        // Choosing a country closes the popup and clears PopupHelper.fullscreenPopup.
        assertNull(PopupHelper.fullscreenPopup);
        assertFlagAndCode(send, R.mipmap.united_kingdom, "+44");
        assertEquals("+44", PrefStore.getCountryCode());
        assertEquals(R.mipmap.united_kingdom, PrefStore.getCountryIcon());
        // A new MainActivity reads the stored code and flag back.
        assertFlagAndCode(MainActivityTest.startMain().tabSwitcher.sendFragment, R.mipmap.united_kingdom, "+44");
    }

    private static void assertFlagAndCode(SendFragment send, int flag, String code) {
        assertEquals(code, send.phoneCode.getText().toString());
        // The shadow reports which resource the flag drawable was loaded from, so the flag is
        // compared by resource id.
        assertEquals(flag, shadowOf(send.phoneIcon.getDrawable()).getCreatedFromResId());
    }

    /** Answers the contact query and the phone query of ShareUtils.getPhoneFromUri for contact 7. */
    public static class Contacts extends TestSupport.QueryProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            // Any /contacts/ path answers one row holding its own last path segment, which is the
            // id the phone query then asks with. The phone query answers only for id 7, and any
            // other id gets an empty cursor. Projection and order are ignored.
            if (uri.getPath().startsWith("/contacts/")) cursor.addRow(new Object[]{uri.getLastPathSegment()});
            else if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) && "7".equals(args[0]))
                cursor.addRow(new Object[]{"650-253-0000"});
            return cursor;
        }
    }

    @Test
    public void pickedContactFillsNumber() {
        // Registered under the contacts authority, so ContactsContract URIs resolve to this
        // provider.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        MainActivity main = MainActivityTest.startMain();
        SendFragment send = main.tabSwitcher.sendFragment;
        // The send_album button starts a contact pick, not an image pick.
        send.requireView().findViewById(R.id.send_album).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
        // Hands back the contact URI ending in 7 as the pick result, which the Contacts provider
        // answers.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        TestSupport.idle();
        assertEquals("650-253-0000", send.etPhoneNumber.getText().toString());
    }

    /** The number is checked with the shown code, and the button lights only with a page too. */
    @Test
    public void numberCheckColoursNumberAndSendButton() throws Exception {
        PrefStore.setCountryCode("+44");
        SendFragment send = MainActivityTest.startMain().tabSwitcher.sendFragment;
        assertEquals("+44", send.phoneCode.getText().toString());
        // Under +44, the first number fails the check and turns red, while the second passes and
        // stays black. With no page stored, the send button stays at 0.3 alpha in both cases.
        assertLook(send, "6502530000", R.color.red, 0.3f);
        assertLook(send, "2079460000", R.color.black, 0.3f);

        // With one stored page, a passing number lights the button fully, and a too-short one
        // turns red and dims it again.
        TestSupport.storePage(TestSupport.writePng("p.png", 8, 8, 0xffffffff), 0);
        // Restarted so that the fragment loads the stored page.
        send = MainActivityTest.startMain().tabSwitcher.sendFragment;
        assertLook(send, "2079460000", R.color.black, 1f);
        assertLook(send, "207946", R.color.red, 0.3f);
    }

    private static void assertLook(SendFragment send, String number, int color, float alpha) {
        // There is no idle between setText and the checks, so the colour and alpha must change as
        // the text changes.
        send.etPhoneNumber.setText(number);
        assertEquals(send.getResources().getColor(color, null), send.etPhoneNumber.getCurrentTextColor());
        assertEquals(alpha, send.send.getAlpha(), 0f);
    }
}
