/*
 * Shared bar-sizing helpers. countHeight maps a percent onto a full-scale height in dp, and
 * setViewHeight applies a dp height as pixels.
 */
package ru.garnetix.beauty.business.module.navigation.more.sales.analytics.adapter.delegates

import android.view.View

import ru.garnetix.beauty.business.common.utils.BusinessUtils

internal const val HEIGHT_90F: Float = 90f

internal const val HEIGHT_120F: Float = 120f

internal const val DEFAULT_HEIGHT_1: Float = 1f

/**
 * Zero maps to 1 dp. For example, percent 40 with 120f gives 120/100*40 = 48 dp.
 */
internal fun countHeight(percent: Int, height100Percent: Float = HEIGHT_90F): Int =
    if (percent == 0) DEFAULT_HEIGHT_1.toInt() else (height100Percent / 100 * percent).toInt()

internal fun View.setViewHeight(height: Int) {
    layoutParams.apply {
        this?.height = BusinessUtils.dpToPx(context, height)
    }.also {
        // Assigning layoutParams back makes the view request a new layout with the changed height.
        layoutParams = it
    }
}
