/*
 * A FrameLayout that holds a ViewPager2 and sets its own height from the pager's first child, so
 * the pager wraps its content. The constructor creates and adds the pager, and the setters pass
 * calls through to it. Every page change requests a new layout, so onMeasure runs again and picks
 * up the height of the newly shown page.
 */
package ru.garnetix.beauty.business.common.base

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class WrapContentViewPager constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var viewPager2: ViewPager2? = null
    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        viewPager2?.setAdapter(adapter)
    }
    fun setOffScreenLimit(offset: Int) {
        viewPager2?.setOffscreenPageLimit(offset)
    }

    fun setCurrentItem(item: Int) {
        viewPager2?.setCurrentItem(item)
    }

    fun getAdapter(): RecyclerView.Adapter<*>? {
        return viewPager2?.getAdapter()
    }

    init {
        viewPager2 = ViewPager2(context, attrs).apply { setNestedScrollingEnabled(true) }
        viewPager2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewPager2?.requestLayout()
            }
        })
        addView(viewPager2)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Copies the parent's layout size into new frame params. The parent must be a ViewGroup or the cast throws.
        viewPager2?.layoutParams = FrameLayout.LayoutParams((parent as ViewGroup).layoutParams)
    }

    /**
     * First measures normally. Then it measures the pager's first child with the incoming specs
     * and measures the frame again, using that child's height as an exact height, so a taller or
     * shorter page resizes the frame.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Without a pager, a child or an adapter, the first, ordinary measurement stays.
        if ((viewPager2 == null) || (viewPager2?.childCount == 0) || (viewPager2?.adapter == null)) {
            return
        }
        val child = viewPager2?.getChildAt(0)
        child?.measure(widthMeasureSpec, heightMeasureSpec)
        viewPager2?.measure(widthMeasureSpec, heightMeasureSpec)
        val maxHeight =
            MeasureSpec.makeMeasureSpec(child?.measuredHeight ?: 0, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, maxHeight)
    }
}
