/*
 * Lays out its first child with the full available height and whatever width the child wants, so
 * the child's content may extend past this view's right edge. onMeasure sizes that child and
 * onLayout pins it to the left, using the child's own top and bottom padding as insets.
 */
package ru.garnetix.beauty.business.feature_appointment.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class ChooseTimeView(context: Context, attrs: AttributeSet) : ViewGroup(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)

        val verticalScroll = getChildAt(0)

        verticalScroll.apply {
            if (visibility == View.VISIBLE) {
                val hPaddings = paddingTop + paddingBottom
                measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(height - hPaddings, View.MeasureSpec.EXACTLY)
                )
            }
        }

        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val verticalScroll = getChildAt(0)

        val vertScrollWidth = verticalScroll.measuredWidth

        // For example, a view 600 pixels high with 20-pixel paddings gives the child 560 pixels,
        // laid out from 20 to 580.
        verticalScroll.layout(0, verticalScroll.paddingTop, vertScrollWidth, b - t - verticalScroll.paddingBottom)
    }
}
