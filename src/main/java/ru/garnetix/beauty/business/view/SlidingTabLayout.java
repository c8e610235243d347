/*
 * Horizontally scrolling tab bar bound to a ViewPager. setViewPager fills a SlidingTabStrip with
 * one inflated, ripple-wrapped title per adapter page and registers an inner page listener. As the
 * pager moves, that listener slides the strip's underline, scrolls this view, marks the selected
 * tab and refreshes the titles. Tapping a tab sends the pager to that page, which in turn drives
 * the listener. The strip, the styling values and the title offset are set up only by the
 * two-argument constructor.
 */
package ru.garnetix.beauty.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;

public class SlidingTabLayout extends HorizontalScrollView implements View.OnClickListener {

    /**
     * Tab height in dp, applied only when fixedItems is set.
     */
    private static final int DEFAULT_TAB_HEIGHT = 48;

    /**
     * Margin in dp left visible before a tab that has been scrolled to.
     */
    private static final int TITLE_OFFSET_DIPS = 24;

    private int titleOffset;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private SlidingTabStrip tabStrip;
    private int textSelector;
    private int underlineColor;
    private boolean fixedItems;
    private int rippleColor;

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        readAttributes(context, attrs);
        titleOffset = (int) (Beauty.getDensity() * TITLE_OFFSET_DIPS);
        tabStrip = new SlidingTabStrip(context);
        tabStrip.setColor(Beauty.getClr(underlineColor));

        // The strip is the scroll view's only child, and fill viewport stretches it to at least
        // this view's width.
        addView(tabStrip, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    // Indices into R.styleable.SlidingTabLayout
    private void readAttributes(Context context, AttributeSet attrs) {
        // Defaults apply when an attribute is absent. underlineColor holds a color resource id
        // that Beauty.getClr resolves later, while rippleColor is read as a ready color value.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        textSelector = array.getResourceId(3, R.drawable.text_selection_accent);
        underlineColor = array.getResourceId(4, R.color.theme_accent_2);
        fixedItems = array.getBoolean(1, false);
        rippleColor = array.getColor(2, Beauty.getClr(R.color.theme_accent_2));
        array.recycle();
    }

    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();
        // The strip is cleared first, and the old listener is detached so a previous pager no
        // longer moves this bar; passing null leaves the bar empty.
        if (this.viewPager != null && pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
            pageChangeListener = null;
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            pageChangeListener = new InternalViewPagerListener();
            viewPager.addOnPageChangeListener(pageChangeListener);
            // The pager must already have an adapter, because populateTabStrip reads its count
            // directly.
            populateTabStrip();
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {

        /**
         * Last state reported to onPageScrollStateChanged, used to tell settled selections apart
         * from ones reached by dragging or animation.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabCount = tabStrip.getChildCount();

            if (tabCount == 0 || position < 0 || position >= tabCount) {
                return;
            }

            tabStrip.scrollPage(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(position);
            // positionOffset is the fraction, 0 to 1, of the way toward the next page: at position
            // 1, offset 0.5 and a 200 px tab, extraOffset is 100, so the scroll tracks the swipe.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;

            scrollToTab(position, extraOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            // An idle pager needs the underline and scroll set here; during a drag or animation,
            // onPageScrolled already moves them.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.setSelectedPosition(position);
                scrollToTab(position, 0);
            }
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(position == i);
            }
            // Titles are re-read in case the adapter's page titles have changed.
            update();
        }
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            MaterialRippleLayout layout = (MaterialRippleLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.view_tab_text, tabStrip, false);
            layout.setRippleColor(rippleColor);

            TextView textView = layout.findViewById(R.id.title);
            textView.setTextColor(getResources().getColorStateList(textSelector));
            textView.setText(adapter.getPageTitle(i));
            if (fixedItems) {
                layout.setLayoutParams(calculateLayoutParams(count));
            }
            layout.setOnClickListener(this);

            tabStrip.addView(layout);

            // Marks the current page's tab as selected at build time; later changes go through
            // onPageSelected.
            if (i == viewPager.getCurrentItem()) {
                layout.setSelected(true);
            }
        }
    }

    private void update() {
        final PagerAdapter adapter = viewPager.getAdapter();
        // Bounded by both counts, so a changed adapter size cannot index past the existing tabs.
        for (int i = 0; i < Math.min(adapter.getCount(), tabStrip.getChildCount()); i++) {
            final TextView textView = tabStrip.getChildAt(i).findViewById(R.id.title);
            textView.setText(adapter.getPageTitle(i));
        }
    }

    private FrameLayout.LayoutParams calculateLayoutParams(int itemsCount) {
        // Divides the full screen width, not this view's width: 1080 px and 3 tabs give 360 px
        // each. populateTabStrip calls this only when there is at least one page, so the divisor
        // is never zero.
        int width = getContext().getResources().getDisplayMetrics().widthPixels / itemsCount;
        int height = (int) (Beauty.getDensity() * DEFAULT_TAB_HEIGHT);
        return new FrameLayout.LayoutParams(width, height);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewPager != null) {
            // Restores the scroll so the current page's tab is visible once the view is attached.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // With density 2, titleOffset is 48, so a tab at left 400 with no offset scrolls to
            // 352, while tab 0 with no offset scrolls to 0.
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= titleOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // A tab is matched by the clicked view's parent, so the click is expected to come from
            // a view directly inside one of the strip's children; a click matching none is
            // ignored.
            if (v.getParent().equals(tabStrip.getChildAt(i))) {
                viewPager.setCurrentItem(i);
                return;
            }
        }
    }

}
