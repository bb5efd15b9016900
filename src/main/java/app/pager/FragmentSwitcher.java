/*
 * Switches the main screen among three fragments that share one container. Each fragment is
 * created only on first use and is hidden rather than removed, so it keeps its instance across
 * switches. showFragment ignores a repeat of the current index; otherwise it builds one
 * transaction that adds the target if needed, hides every created fragment, and shows the target
 * with a fade.
 */
package app.pager;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.fragment.FaxFragment;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.fragment.SendFragment;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.fragment.SettingFragment;

public class FragmentSwitcher {
    /**
     * -1 means nothing is shown yet, so the first call goes through with any index.
     */
    public int currentIndex = -1;
    public FragmentManager fragmentManager;
    public SendFragment sendFragment;
    public FaxFragment faxFragment;
    public SettingFragment settingFragment;

    public FragmentSwitcher(FragmentManager fragmentManager, Activity mainActivity) {
        this.fragmentManager = fragmentManager;
    }

    public void showFragment(int index) {
        // A repeat of the current index returns at once, so no redundant transaction is built.
        if (currentIndex == index) return;
        // currentIndex is set before the switch, so an index outside 0 to 2 is recorded while its
        // transaction is begun and never committed.
        currentIndex = index;
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        switch (index) {
            case 0:
                if (sendFragment == null) sendFragment = new SendFragment();
                // add runs only for a fragment not yet added, so each instance goes into
                // main_frame_layout once.
                if (!sendFragment.isAdded())
                    transaction.add(R.id.main_frame_layout, sendFragment);
                // hideFragments also passes the target fragment to hide, so show on it must come after
                // this call.
                hideFragments(transaction);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.show(sendFragment);
                // commit schedules the transaction on the main thread; it does not run inside this
                // call.
                transaction.commit();
                break;

            case 1:
                if (faxFragment == null) faxFragment = new FaxFragment();
                if (!faxFragment.isAdded())
                    transaction.add(R.id.main_frame_layout, faxFragment);
                hideFragments(transaction);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.show(faxFragment);
                transaction.commit();
                break;
            case 2:
                if (settingFragment == null) settingFragment = new SettingFragment();
                if (!settingFragment.isAdded())
                    transaction.add(R.id.main_frame_layout, settingFragment);
                hideFragments(transaction);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.show(settingFragment);
                transaction.commit();
                break;
        }
    }

    /**
     * Hides every fragment that has been created, including the one about to be shown; fragments
     * never created are skipped.
     */
    public final void hideFragments(FragmentTransaction transaction) {
        if (sendFragment != null) transaction.hide(sendFragment);
        if (faxFragment != null) transaction.hide(faxFragment);
        if (settingFragment != null) transaction.hide(settingFragment);
    }
}
