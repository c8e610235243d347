/*
 * Labels values in whole thousands, truncating toward zero: 2500 gives 2K and 999 gives 0K.
 */
package ru.garnetix.beauty.business.feature_finance

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

class ThousandsAxisFormatter : ValueFormatter() {

    override fun getAxisLabel(value: Float, axis: AxisBase?): String? =
        "${(value / 1000).toInt()}K"
}
