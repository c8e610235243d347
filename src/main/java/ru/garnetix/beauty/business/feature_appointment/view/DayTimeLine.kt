/*
 * Lays out time cells in quarter-width columns. The first child is a label in column 0, and the
 * rest fill columns 1 to 3 in one row, or in two stacked rows when lines is 2. Every cell is
 * forced to 48dp high, so the measured height is either that or twice that. onLayout then splits
 * the given height back into rows.
 */
package ru.garnetix.beauty.business.feature_appointment.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.garnetix.beauty.business.feature_appointment.R

class DayTimeLine(context: Context, attrs: AttributeSet) : ViewGroup(context, attrs) {

    /**
     * Only the value 2 has an effect: it doubles the measured height and halves the row height in
     * layout.
     */
    var lines = 0
    private val itemHeight = (48 * resources.displayMetrics.density).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        if (visibility == View.GONE) return

        val width = View.MeasureSpec.getSize(widthMeasureSpec)

        var height = 0

        getChildAt(0).apply {
            val widthUp = width / 4
            measure(
                View.MeasureSpec.makeMeasureSpec(widthUp, MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY)
            )
        }

        for (i in 1 until childCount) {

            // 1 - 1 - 0
            // 2 - 2 - 0
            // 3 - 3 - 0
            // 4 - 1 - 1
            // 6 - 3 - 1
            // 7 - 4 - 2

            val column = if (i > 3) i - 3 else i

            val layer = getChildAt(i)

            if (layer.visibility == View.GONE) continue

            // Subtracting two rounded-down boundaries makes the columns tile the width with no
            // gaps. For width 1001, column 1 gets 500 - 250 = 250 and column 3 gets 1001 - 750 =
            // 251.
            val w = (column + 1) * width / 4 - column * width / 4

            layer.measure(
                View.MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY)
            )
            if (layer.measuredHeight > height)
                height = layer.measuredHeight
        }

        if (lines == 2) {
            height *= 2
        }

        setMeasuredDimension(width + paddingLeft + paddingRight, height + paddingTop + paddingBottom)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        var height = b - t

        if (lines == 2) {
            height /= 2
        }

        val width = r - l

        getChildAt(0).layout(0, 0, width / 4, height)

        for (c in 1 until childCount) {
            val column = if (c > 3) c - 3 else c
            val item = getChildAt(c)
            val itemLeft = column * width / 4
            val itemRight = (column + 1) * width / 4
            // Children 1 to 3 get layer 0, and children 4 to 6 get layer 1, which is placed in the
            // lower half.
            val layer = (c - 1) / 3

            if (layer == 0)
                item.layout(itemLeft, 0, itemRight, height)
            else
                item.layout(itemLeft, height, itemRight, height * 2)
        }
    }

    fun getLabel(): TextView {
        val textView = getChildAt(0) as TextView
        return textView
    }

    fun getLabelAt(position: Int): TextView {
        // Expects the cell at position to contain a view with the time_spinner id.
        return getChildAt(position).findViewById<TextView>(R.id.time_spinner)
    }
}
