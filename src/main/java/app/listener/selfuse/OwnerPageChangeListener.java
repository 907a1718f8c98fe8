/*
 * Keeps the owner screen's title and saved terminal index in step with the ViewPager. Only changes
 * of scroll state are handled; the scroll and page-selection callbacks are left empty.
 */
package app.listener.selfuse;

import androidx.viewpager.widget.ViewPager;

import com.evrivik.lhxd.activity.selfuse.OwnerActivity;

public class OwnerPageChangeListener implements ViewPager.OnPageChangeListener {

    private final OwnerActivity activity;

    public OwnerPageChangeListener(OwnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The title and the saved "term_index" follow the page being settled on, read through
        // getCurrentItem.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            activity.titleMain.setCenterText(activity.terminals.get(activity.viewPager.getCurrentItem()).getName());
            // termIndex and the "term_index" pref are the same pair the terminal list dialog
            // updates, so both ways of changing the page leave them matching.
            activity.termIndex = activity.viewPager.getCurrentItem();
            activity.prefs.putInt("term_index", activity.termIndex);
        }
    }
}
