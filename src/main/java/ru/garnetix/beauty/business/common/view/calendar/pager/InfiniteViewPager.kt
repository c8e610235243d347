/*
 * Pages calendar views from a starting index and sizes itself to rows times the model's item
 * height. onMeasure derives that height, keeps it in viewHeight and the layout params, and reports
 * changes to heightChangeListener. Outside six-month mode it then re-measures at exactly that
 * height. rows and model must be set before measuring, or the height comes out as zero.
 */
package ru.garnetix.beauty.business.common.view.calendar.pager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import ru.garnetix.beauty.business.common.view.calendar.CalendarModel

class InfiniteViewPager : ViewPager {

    var heightChangeListener: HeightChangeListener? = null

    var model: CalendarModel? = null
    var rows: Int = 0

    var viewHeight: Int = 0


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        // Every new adapter returns the pager to OFFSET rather than page zero.
        currentItem = OFFSET
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Outside six-month mode the height follows the number of rows
        val height = rows * (model?.itemHeight ?: 0)
        if (model?.isSixMonth == false && height != viewHeight) {
            // The first change from zero is reported as well, so rows 6 and itemHeight 40 report 0
            // to 240.
            notifyHeightChanged(viewHeight, height)

            if (viewHeight == 0) {
                layoutParams.height = height
            }
            viewHeight = height
        }
        // In six-month mode or without a model, only this branch sets the height, and once it is
        // non-zero it is never recomputed.
        if (viewHeight == 0) {
            viewHeight = rows * (model?.itemHeight ?: 0)
            layoutParams.height = viewHeight
        }

        if (model?.isSixMonth == false) {
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY))
        }
    }

    private fun notifyHeightChanged(oldHeight: Int, newHeight: Int) {
        heightChangeListener?.onHeightChange(oldHeight, newHeight)
    }

    companion object {

        const val OFFSET = 1000
    }
}
