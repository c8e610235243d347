/*
 * Shared bar-height helpers: percentages map onto a dp scale and are written to a view's layout
 * params in pixels.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.analytics.adapter.delegates

import android.view.View

import ru.garnetix.beauty.business.common.utils.BusinessUtils

internal const val HEIGHT_90F: Float = 90F
internal const val HEIGHT_120F: Float = 120F
internal const val DEFAULT_HEIGHT_1: Float = 1F

/**
 * 50 on the 120 dp scale gives 60, and 0 gives 1, never 0.
 */
internal fun countHeight(percent: Int, height100Percent: Float = HEIGHT_90F): Int =
    if (percent == 0) DEFAULT_HEIGHT_1.toInt() else (height100Percent / 100 * percent).toInt()

internal fun setViewHeight(view: View, heightDp: Int) {
    val layoutParams = view.layoutParams
    if (layoutParams != null) {
        layoutParams.height = BusinessUtils.dpToPx(view.context, heightDp)
    }
    view.layoutParams = layoutParams
}
