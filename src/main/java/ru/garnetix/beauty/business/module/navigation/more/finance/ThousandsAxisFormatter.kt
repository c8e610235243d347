/*
 * Labels axis values in thousands with a K suffix; toInt truncates toward zero, so 1999 shows as
 * 1K.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

internal class ThousandsAxisFormatter : ValueFormatter() {

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return "${(value / 1000).toInt()}K"
    }

}
