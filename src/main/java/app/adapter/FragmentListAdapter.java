/*
 * Backs a ViewPager with a list of fragments that can be replaced. getItemPosition always returns
 * POSITION_NONE, so every notifyDataSetChanged makes the pager drop and rebuild all pages.
 * setFragments removes the old fragments from the FragmentManager in one transaction and runs it
 * at once. Only then does it swap the list and notify, so the pager creates its pages from the new
 * list.
 */
package app.adapter;

import androidx.fragment.app.FragmentPagerAdapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentListAdapter extends FragmentPagerAdapter {
    public FragmentManager fragmentManager;
    public ArrayList<Fragment> fragments;

    public FragmentListAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    /**
     * 获取条目位置
     */
    @Override
    public int getItemPosition(Object object) {
        // Tells the pager that no existing page keeps its place, so after a data change every page
        // is fetched again through getItem.
        return POSITION_NONE;
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        // An empty old list needs no transaction.
        if (this.fragments.size() > 0) {
            FragmentTransaction mTransaction = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                mTransaction.remove(f);
            }
            mTransaction.commit();
            // Runs the removal now; FragmentPagerAdapter finds fragments by a tag built from the
            // position, so old fragments still attached would be reused in place of the new ones.
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only delegates to the superclass.
        super.setPrimaryItem(container, position, object);
    }
}
