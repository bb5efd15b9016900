/*
 * Pages a fixed list of fragments in a ViewPager, replacing the pager's default fragment handling.
 * Each instantiateItem removes every fragment stored under the standard FragmentPagerAdapter tags,
 * then adds and attaches the requested fragment in one commit. Returning POSITION_NONE for every
 * item makes notifyDataSetChanged, as called by setFragments, rebuild all pages.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class ImageEditPageAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;
    public FragmentManager fragmentManager;


    public ImageEditPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < getCount(); i++) {
            final long itemId = getItemId(i);
            String tag = getFragmentTag(container.getId(), itemId);
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                ft.remove(fragment);
            }
        }
        ft.add(container.getId(), getItem(position));

        ft.attach(getItem(position));
        // commitAllowingStateLoss lets this run even after the host has saved its state, but the
        // change is lost if that state is later restored.
        ft.commitAllowingStateLoss();
        return getItem(position);
    }

    /**
     * Matches FragmentPagerAdapter's own tag format, with getItemId defaulting to the position, so
     * fragments created under those tags are found for removal.
     */
    private String getFragmentTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
