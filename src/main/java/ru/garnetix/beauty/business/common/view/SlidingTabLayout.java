/*
 * Provides a horizontally scrolling tab bar bound to a ViewPager. setViewPager fills a
 * SlidingTabStrip child with one inflated title view per adapter page and registers a page
 * listener. As the pager scrolls, the listener moves the strip's underline and scrolls this view
 * to keep the current tab near the left edge. On each selection it marks the matching tab selected
 * and refreshes titles. Clicking a tab sets the pager to that tab's index, which relies on strip
 * children and pages sharing one order. The single-argument constructor does none of this setup;
 * attributes and the strip come only from the two-argument one.
 */
package ru.garnetix.beauty.business.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.R;

public class SlidingTabLayout extends HorizontalScrollView implements View.OnClickListener {

    /**
     * Inset in dp left before a tab that is scrolled to, so part of the preceding tab stays
     * visible.
     */
    private static final int TITLE_OFFSET_DIPS = 24;
    /**
     * Tab height in dp, used only when tabs have fixed widths.
     */
    private static final int DEFAULT_TAB_HEIGHT = 48;

    private SlidingTabStrip tabStrip;
    private int titleOffset;

    private int textSelector;
    private int underlineColor;
    private boolean fixedItems;

    private ViewPager viewPager;
    private InternalViewPagerListener pageChangeListener;

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);

        readAttributes(context, attrs);
        // At density 2.0 the 24 dp inset becomes 48 px.
        titleOffset = (int) (App.getDensity() * TITLE_OFFSET_DIPS);

        tabStrip = new SlidingTabStrip(context);
        tabStrip.setColor(App.getClr(underlineColor));
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.SlidingTabLayout);
        // Both values are resource ids, not resolved colors; the defaults apply when the XML
        // attribute is absent.
        textSelector = a.getResourceId(R.styleable.SlidingTabLayout_textSelector, R.drawable.text_selection_accent);
        underlineColor = a.getResourceId(R.styleable.SlidingTabLayout_underlineColor, R.color.blue);
        fixedItems = a.getBoolean(R.styleable.SlidingTabLayout_fixed_items, false);
        a.recycle();
    }

    public void setViewPager(ViewPager viewPager) {
        // Clearing old tabs and moving the listener off the previous pager means a repeat call
        // neither duplicates tabs nor leaves a stale listener; passing null only detaches.
        tabStrip.removeAllViews();
        if (this.viewPager != null && pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
            pageChangeListener = null;
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            pageChangeListener = new InternalViewPagerListener();
            viewPager.addOnPageChangeListener(pageChangeListener);
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        // The pager must already have its adapter set, since the count and titles are read from it
        // here.
        final int count = adapter.getCount();

        for (int i = 0; i < count; i++) {
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_tab_text, tabStrip, false);
            TextView textView = view.findViewById(R.id.tvTitle);
            textView.setTextColor(getResources().getColorStateList(textSelector));
            textView.setText(adapter.getPageTitle(i));
            // With fixed items each tab gets an equal share of the screen width instead of sizing
            // to its title.
            if (fixedItems)
                view.setLayoutParams(calculateLayoutParams(count));
            view.setOnClickListener(this);
            tabStrip.addView(view);

            // Only the current page's tab starts selected; the strip's underline keeps its default
            // position 0 until the pager scrolls or selects.
            if (i == viewPager.getCurrentItem())
                view.setSelected(true);
        }
    }

    /**
     * Adds tabs from a plain list without touching existing ones; with no pager set, clicks on
     * them do nothing because onClick returns early.
     */
    public void populateTabStrip(List<String> values) {

        for (int i = 0; i < values.size(); i++) {
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_tab_text, tabStrip, false);
            TextView textView = view.findViewById(R.id.tvTitle);
            textView.setTextColor(getResources().getColorStateList(textSelector));
            textView.setText(values.get(i));
            if (fixedItems)
                view.setLayoutParams(calculateLayoutParams(values.size()));
            view.setOnClickListener(this);
            tabStrip.addView(view);
        }
    }

    /**
     * Updates the titles of pages that have a tab; the strip holds one child per page in the same
     * order.
     */
    private void update() {
        final PagerAdapter adapter = viewPager.getAdapter();
        int i = 0;
        // Bounding by the smaller count keeps an adapter that grew or shrank after the tabs were
        // built from indexing past either side.
        while (i < Math.min(adapter.getCount(), tabStrip.getChildCount())) {
            TextView tv = tabStrip.getChildAt(i).findViewById(R.id.tvTitle);
            tv.setText(adapter.getPageTitle(i));
            i++;
        }
    }

    private FrameLayout.LayoutParams calculateLayoutParams(int size) {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Uses the full display width, not this view's width: a 1080 px screen with 4 tabs gives
        // 270 px each, and integer division drops any remainder.
        final int width = dm.widthPixels / size;
        final int height = (int) (App.getDensity() * DEFAULT_TAB_HEIGHT);
        return new FrameLayout.LayoutParams(width, height);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * positionOffset is in pixels. With a tab left at 300, offset 50 and inset 48, the view
     * scrolls to 302; the first tab at rest gets no inset, so the scroll stays 0.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            if (tabIndex > 0 || positionOffset > 0) {
                targetScrollX -= titleOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (viewPager == null) {
            return;
        }
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View vv = tabStrip.getChildAt(i);
            if (v.equals(vv)) {
                viewPager.setCurrentItem(i);
                return;
            }
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            // Skips callbacks for pages that have no tab, for example when the adapter has more
            // pages than tabs.
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }

            tabStrip.scrollPage(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(position);
            // Turns the 0 to 1 fraction into pixels of the current tab's width: halfway through a
            // 200 px tab adds 100 px.
            int extraOffset = (selectedTitle == null) ? 0 : (int) (positionOffset * selectedTitle.getWidth());
            scrollToTab(position, extraOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }

        @Override
        public void onPageSelected(int position) {

            // While dragging or settling, onPageScrolled already moves the underline and the
            // scroll, so both are set here only when the pager is idle.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.setSelectedPosition(position);
                scrollToTab(position, 0);
            }
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(position == i);
            }
            // Titles are re-read on every selection, so adapters whose titles depend on the
            // current page show current text.
            update();
        }

    }
}
