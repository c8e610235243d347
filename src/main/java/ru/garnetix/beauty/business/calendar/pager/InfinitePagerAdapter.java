/*
 * Wraps a PagerAdapter so a ViewPager sees Integer.MAX_VALUE pages, mapping each position onto the
 * wrapped pages by modulo. All other pager callbacks are forwarded unchanged. CalendarView uses it
 * to let months be swiped without end over its ring of four pages.
 */
package ru.garnetix.beauty.business.calendar.pager;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class InfinitePagerAdapter extends PagerAdapter {

    private final PagerAdapter adapter;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * @return the {@link #getCount()} result of the wrapped adapter
     */
    public int getRealCount() {
        return adapter.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example with four real pages: position 1001 maps to page 1. The wrapped adapter must
        // report at least one page, or the modulo throws ArithmeticException.
        int virtualPosition = position % getRealCount();
        return adapter.instantiateItem(container, virtualPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int virtualPosition = position % getRealCount();
        adapter.destroyItem(container, virtualPosition, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return adapter.isViewFromObject(view, o);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        adapter.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }
}
