/*
 * A horizontal tab bar kept in step with a ViewPager2. It inflates one title view per page into a
 * SlidingTabStrip, which is the scroll view's only child. The pager's adapter must implement
 * TabAdapter, since its titles and count feed the tabs. Tapping a tab sets the pager's current
 * item, and the page callback moves the strip, the scroll position, the selection state and the
 * titles. Attributes are read in init before the strip is built, because the strip's color depends
 * on them.
 */
package ru.garnetix.beauty.business.common.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.view.SlidingTabStrip

class SlidingTabLayout2
constructor(context: Context, attrs: AttributeSet) :
    HorizontalScrollView(context, attrs),
    View.OnClickListener {

    // Gap in pixels left of the target tab when scrolling, 24dp times density, so 48px at density
    // 2.
    private val titleOffset: Int
    private val tabStrip: SlidingTabStrip
    private var viewPager: ViewPager2? = null
    private var textSelector = 0
    private var underlineColor = 0
    private var fixedItems = false
    private var rippleColor = 0

    // Clears the tabs first, so each call rebuilds the strip. Null leaves the strip empty and
    // registers no callback.
    fun setViewPager(viewPager: ViewPager2?) {
        tabStrip.removeAllViews()
        this.viewPager = viewPager
        if (this.viewPager != null) {
            val callback = InternalViewPagerListener()
            this.viewPager!!.registerOnPageChangeCallback(callback)
            populateTabStrip()
        }
    }

    private fun populateTabStrip() {
        // The cast requires the adapter to implement TabAdapter. A null pager or adapter gives
        // zero tabs.
        val adapter = viewPager?.adapter as TabAdapter?
        val adapterCount = adapter?.getItemCount() ?: 0
        for (i in 0 until adapterCount) {
            val tabView = LayoutInflater.from(context).inflate(
                R.layout.view_tab_text,
                tabStrip, false
            ) as RelativeLayout
            val title = tabView.findViewById<TextView>(R.id.tvTitle)
            val stateList = ContextCompat.getColorStateList(context, textSelector)
            title.setTextColor(stateList)
            title.text = adapter?.getPageTitle(i)
            // Fixed mode splits the screen width evenly across all tabs instead of letting them
            // size to their text.
            if (fixedItems) {
                tabView.layoutParams = calculateLayoutParams(adapterCount)
            }
            tabView.setOnClickListener(this)
            tabStrip.addView(tabView)
            // Marks the current page's tab so the color selector shows it as selected from the
            // start.
            if (viewPager != null && i == viewPager!!.currentItem) {
                tabView.isSelected = true
            }
        }
    }

    // Builds tabs from plain titles without a pager. It neither clears existing tabs nor selects
    // one, and clicks do nothing until a pager is set.
    fun populateTabStrip(titles: List<String>) {
        var i = 0
        val size: Int = titles.size
        while (i < size) {
            val view = LayoutInflater.from(context).inflate(
                R.layout.view_tab_text,
                tabStrip, false
            ) as RelativeLayout
            val text = view.findViewById<TextView>(R.id.tvTitle)
            val stateList = ContextCompat.getColorStateList(context, textSelector)
            text.setTextColor(stateList)
            text.text = titles[i]
            if (fixedItems) {
                view.layoutParams = calculateLayoutParams(titles.size)
            }
            view.setOnClickListener(this)

            tabStrip.addView(view)
            i++
        }
    }

    // Rewrites the titles in place. It needs a pager and at least as many strip children as
    // adapter items.
    private fun update() {
        val adapter = viewPager!!.adapter as TabAdapter
        val adapterCount = adapter.getItemCount()
        var i = 0
        while (i < adapterCount) {
            val tabText = tabStrip.getChildAt(i)
                .findViewById<TextView>(R.id.tvTitle)
            tabText.text = adapter.getPageTitle(i)
            i++
        }
    }

    // Width is the screen width divided by the count, so 1080px with 3 tabs gives 360px each.
    // Height is 48dp times density. The callers' loops never pass a count of 0.
    private fun calculateLayoutParams(tabCount: Int): FrameLayout.LayoutParams {
        val metrics = context.resources.displayMetrics
        val displayWidth = metrics.widthPixels / tabCount
        val displayHeight = (DEFAULT_TAB_HEIGHT * Beauty.density).toInt()
        return FrameLayout.LayoutParams(displayWidth, displayHeight)
    }

    // Restores the scroll so the current tab is in view once the bar is attached.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (viewPager != null) {
            scrollToTab(viewPager!!.currentItem, 0)
        }
    }

    // Target is the tab's left plus the offset, minus titleOffset. With left 300, offset 0 and
    // titleOffset 48, it scrolls to 252. The first tab at rest keeps 0, so it stays flush left.
    // Out-of-range indexes are ignored.
    private fun scrollToTab(tabIndex: Int, positionOffset: Int) {
        val tabStripChildCount = tabStrip.childCount
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return
        }
        val selectedChild = tabStrip.getChildAt(tabIndex)
        if (selectedChild != null) {
            var targetScrollX = selectedChild.left + positionOffset
            if (tabIndex > 0 || positionOffset > 0) {
                targetScrollX -= titleOffset
            }
            scrollTo(targetScrollX, 0)
        }
    }

    override fun onClick(view: View) {
        // Finds the clicked view's index among the strip's children; that index is the page
        // number.
        for (i in 0 until tabStrip.childCount) {
            if (view == tabStrip.getChildAt(i)) {
                viewPager?.apply { setCurrentItem(i) }
                return
            }
        }
    }

    private inner class InternalViewPagerListener : ViewPager2.OnPageChangeCallback() {
        /**
         * Last state reported by the pager, read by onPageSelected.
         */
        private var scrollState = 0
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            val tabStripChildCount = tabStrip.childCount
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return
            }
            tabStrip.scrollPage(position, positionOffset)
            val selectedTitle = tabStrip.getChildAt(position)
            // Extra scroll is the swiped fraction of the current tab's width, so 0.5 across a
            // 200px tab adds 100px.
            val extraOffset = selectedTitle?.let { (positionOffset * it.width).toInt() } ?: 0
            scrollToTab(position, extraOffset)
        }

        override fun onPageScrollStateChanged(state: Int) {
            scrollState = state
        }

        override fun onPageSelected(position: Int) {
            // While dragging or settling, onPageScrolled already moves the strip and scroll, so
            // this only happens when the pager is idle.
            if (scrollState == ViewPager2.SCROLL_STATE_IDLE) {
                tabStrip.setSelectedPosition(position)
                scrollToTab(position, 0)
            }
            // Selection flags are updated in every state so the text colors follow the page.
            for (i in 0 until tabStrip.childCount) {
                val view = tabStrip.getChildAt(i)
                view.isSelected = position == i
            }
            // Titles are reread on every selection, so changed adapter titles show up.
            update()
        }
    }

    companion object {
        private const val TITLE_OFFSET_DIPS = 24
        private const val DEFAULT_TAB_HEIGHT = 48
    }

    init {
        isHorizontalScrollBarEnabled = false
        isFillViewport = true
        // Must run before setColor below, which reads underlineColor.
        readAttributes(context, attrs)
        titleOffset = (TITLE_OFFSET_DIPS * Beauty.density).toInt()
        tabStrip = SlidingTabStrip(context)
        tabStrip.setColor(Beauty.getClr(underlineColor))
        // With fillViewport, the strip stretches to at least the bar's width when the tabs are
        // narrower.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        // The selector and underline are kept as resource ids and resolved later; the defaults
        // apply when attributes are absent.
        val a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout2)
        textSelector = a.getResourceId(
            R.styleable.SlidingTabLayout2_text_selector,
            R.drawable.text_selector_finance
        )
        underlineColor = a.getResourceId(
            R.styleable.SlidingTabLayout2_underline_color,
            R.color.finance_green_indicator
        )
        fixedItems = a.getBoolean(R.styleable.SlidingTabLayout2_fixed, false)
        rippleColor = a.getColor(
            R.styleable.SlidingTabLayout2_ripple,
            Beauty.getClr(R.color.finance_green_indicator)
        )
        a.recycle()
    }

}
