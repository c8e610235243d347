/*
 * Sizes a ViewPager of MultiEntryTimeView pages to the page currently shown, using that page's
 * line count times a 48dp row height. If no page matches the current item, or the page has no
 * lines, the first measurement stands.
 */
package ru.garnetix.beauty.business.feature_appointment.view

import android.content.Context
import android.util.AttributeSet

import androidx.viewpager.widget.ViewPager

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

class ResizableViewPager : ViewPager {
    private val itemHeight: Int
    private var viewHeight = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        itemHeight = App.getDimen(R.dimen.size_48dp)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val view = getCurrentView(currentItem)
        val numLines = (view?.getLineCount()
                ?: return)

        if (numLines == 0) return
        // For example, 3 lines give three row heights. layoutParams.height is written only while
        // no height has been stored yet.
        val currentSize = numLines * itemHeight
        if (currentSize != viewHeight) {
            if (viewHeight == 0) layoutParams.height = currentSize
            viewHeight = currentSize
        }

        if (viewHeight == 0) {
            viewHeight = numLines * itemHeight
            layoutParams.height = viewHeight
        }

        // Re-measures with the computed height as an exact height spec so the pager takes exactly
        // that size.
        val widthSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, widthSpec)
    }

    fun getCurrentView(position: Int): MultiEntryTimeView? {
        for (i in 0 until childCount) {
            // Every child is cast, so all pages must be MultiEntryTimeView; a page matches when
            // its position equals the requested item.
            val view = getChildAt(i) as MultiEntryTimeView
            if (view.position == position) {
                return view
            }
        }
        return null
    }
}
