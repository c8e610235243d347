/*
 * Shows a horizontally scrolling row of tab titles kept in step with a ViewPager2. setViewPager
 * registers a page-change callback and inflates one title view per adapter page. Page scrolls then
 * move the strip's indicator and this view's scroll position, and a tap on a title sets the
 * pager's current item. Title views sit in tabStrip in page order, and every index lookup here
 * relies on that. The adapter must be attached before setViewPager, because the tab count is read
 * only at that moment.
 */
package ru.garnetix.beauty.business.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.adapter.TabAdapter

class SlidingTabLayout2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : HorizontalScrollView(context, attrs), View.OnClickListener {

    /**
     * Child i is the title for page i.
     */
    private val tabStrip: SlidingTabStrip
    /**
     * Pixel gap kept to the left of the tab scrolled into view. At a density of 3.0 it is 24 × 3 =
     * 72 px.
     */
    private val titleOffset: Int
    /**
     * Holds a color resource id, not a color value. init passes it to App.getClr.
     */
    private var underlineColor: Int = 0
    private var rippleColor: Int = 0
    /**
     * Resource id of a color state list for the titles, so they recolor when isSelected changes.
     */
    private var textSelector = 0
    /**
     * When true, every tab gets an equal share of the screen width instead of its own wrap size.
     */
    private var fixedItems: Boolean = false
    private var viewPager: ViewPager2? = null

    private val internalCallback: InternalViewPagerListener = InternalViewPagerListener()

    private inner class InternalViewPagerListener :
        ViewPager2.OnPageChangeCallback() {
        // The last scroll state the pager reported. onPageSelected uses it to tell a drag or
        // settle apart from an idle jump.
        private var scrollState: Int = 0

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            val tabStripChildCount = tabStrip.childCount
            // Ignores positions that have no title view, for example before the strip is
            // populated.
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return
            }
            tabStrip.scrollPage(position, positionOffset)
            val selectedTitle = tabStrip.getChildAt(position)
            // Scrolls part of the way toward the next tab. An offset of 0.5 on a 200 px title adds
            // 100 px.
            val extraOffset =
                if (selectedTitle == null) 0 else (positionOffset * selectedTitle.width).toInt()
            scrollToTab(position, extraOffset)
        }

        override fun onPageScrollStateChanged(state: Int) {
            scrollState = state
        }

        override fun onPageSelected(position: Int) {
            // During a drag or settle, onPageScrolled already moves the strip. Only in the idle
            // state does selection jump the indicator and the scroll straight to the tab.
            if (scrollState == ViewPager2.SCROLL_STATE_IDLE) {
                tabStrip.setSelectedPosition(position)
                scrollToTab(position, 0)
            }
            // Sets isSelected on each title view so textSelector recolors it, with exactly one
            // view selected.
            val count: Int = tabStrip.childCount
            for (i in 0 until count) {
                tabStrip.getChildAt(i).isSelected = position == i
            }
            // This requires the pager's adapter to be a TabAdapter. Otherwise the cast fails.
            update()
        }
    }

    init {
        // Order matters: readAttributes must fill underlineColor before the strip's color is set
        // below.
        isHorizontalScrollBarEnabled = false
        isFillViewport = true
        readAttributes(context, attrs)
        titleOffset = (TITLE_OFFSET_DIPS * App.density).toInt()
        tabStrip = SlidingTabStrip(context)
        tabStrip.setColor(App.getClr(underlineColor))
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    private fun readAttributes(
        context: Context,
        attrs: AttributeSet
    ) {
        val ta =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.SlidingTabLayout2
            )
        textSelector = ta.getResourceId(
            R.styleable.SlidingTabLayout2_text_selector,
            R.drawable.text_selector_finance
        )
        underlineColor =
            ta.getResourceId(
                R.styleable.SlidingTabLayout2_underline_color,
                R.color.finance_green_indicator
            )
        fixedItems = ta.getBoolean(R.styleable.SlidingTabLayout2_fixed, false)
        rippleColor =
            ta.getColor(R.styleable.SlidingTabLayout2_ripple, App.getClr(R.color.finance_green_indicator))
        // Returns the TypedArray to the framework's pool. It must not be read after this.
        ta.recycle()
    }

    fun setViewPager(viewPager: ViewPager2?) {
        // Removes old titles so a second call does not append a duplicate row. The old pager is
        // unregistered so it stops driving this view.
        this.tabStrip.removeAllViews()
        this.viewPager?.unregisterOnPageChangeCallback(internalCallback)
        this.viewPager = viewPager

        if (viewPager != null) {
            viewPager.registerOnPageChangeCallback(internalCallback)
            populateTabStrip()
        }
    }

    private fun populateTabStrip() {
        // A null pager or adapter gives zero tabs. A non-null adapter must be a TabAdapter for the
        // cast to succeed.
        val adapter = viewPager?.adapter as TabAdapter?

        val tabCount = adapter?.getItemCount() ?: 0
        for (i in 0 until tabCount) {
            val root =
                LayoutInflater.from(context).inflate(R.layout.view_tab_text, tabStrip, false) as RelativeLayout
            val tvTitle = root.findViewById<TextView>(R.id.tvTitle)
            tvTitle.setTextColor(ContextCompat.getColorStateList(context, textSelector))
            tvTitle.text = adapter?.getPageTitle(i)

            if (fixedItems) {
                root.layoutParams = calculateLayoutParams(tabCount)
            }

            root.setOnClickListener(this)
            tabStrip.addView(root)

            // Marks the pager's current page as selected at build time, since onPageSelected has
            // not fired yet.
            viewPager?.let {
                if (i == it.currentItem) {
                    root.isSelected = true
                }
            }
        }
    }

    /**
     * Builds titles from a plain list, without a pager. It does not clear existing children, and
     * it marks none as selected.
     */
    fun populateTabStrip(titles: List<String>) {
        val adapterItemCount = titles.size
        for (i in 0 until adapterItemCount) {
            val root =
                LayoutInflater.from(context).inflate(R.layout.view_tab_text, tabStrip, false) as RelativeLayout
            val tvTitle = root.findViewById<TextView>(R.id.tvTitle)
            tvTitle.setTextColor(ContextCompat.getColorStateList(context, textSelector))
            tvTitle.text = titles[i]
            if (fixedItems) {
                root.layoutParams = calculateLayoutParams(titles.size)
            }

            root.setOnClickListener(this)
            tabStrip.addView(root)
        }
    }

    private fun update() {
        // minOf keeps the loop within both the adapter count and the existing title views if the
        // two differ.
        val adapter = viewPager?.adapter as TabAdapter

        for (i in 0 until minOf(adapter.getItemCount(), tabStrip.childCount)) {
            val root = tabStrip.getChildAt(i)
            val tvTitle = root.findViewById<TextView>(R.id.tvTitle)
            tvTitle.text = adapter.getPageTitle(i)
        }
    }

    private fun calculateLayoutParams(tabCount: Int): FrameLayout.LayoutParams {
        // Splits the full display width evenly: 1080 px across 4 tabs gives 270 px each. Both
        // callers invoke this only inside a loop with at least one tab, so tabCount is positive.
        val width = context.resources.displayMetrics.widthPixels / tabCount
        val height = (DEFAULT_TAB_HEIGHT * App.density).toInt()

        return FrameLayout.LayoutParams(width, height)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Brings the pager's current tab into view when the layout is attached.
        viewPager?.let { scrollToTab(it.currentItem, 0) }
    }

    fun scrollToTab(tabIndex: Int, positionOffset: Int) {
        val tabStripChildCount: Int = tabStrip.childCount
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return
        }
        val selectedChild = tabStrip.getChildAt(tabIndex)
        if (selectedChild != null) {
            var targetScrollX: Int = selectedChild.left + positionOffset
            // The first tab at offset 0 scrolls to its own left edge with no gap. Otherwise, for
            // example, tab 2 at left 300 with titleOffset 72 scrolls to 228.
            if (tabIndex > 0 || positionOffset > 0) {
                targetScrollX -= titleOffset
            }
            scrollTo(targetScrollX, 0)
        }
    }

    /**
     * Updates the indicator, the scroll position and the title states as if the page had been
     * selected. It does not change the pager's current item.
     */
    fun setSelectedItem(position: Int) {
        internalCallback.onPageSelected(position)
    }

    override fun onClick(v: View) {
        // Finds the tapped view's index by comparing it against each child in turn.
        for (i in 0 until tabStrip.childCount) {
            if (v == tabStrip.getChildAt(i)) {
                // The pager's own callbacks then update the strip, so nothing else is changed
                // here.
                viewPager?.currentItem = i
                return
            }
        }
    }

    companion object {
        private const val TITLE_OFFSET_DIPS = 24
        private const val DEFAULT_TAB_HEIGHT = 48
    }
}
