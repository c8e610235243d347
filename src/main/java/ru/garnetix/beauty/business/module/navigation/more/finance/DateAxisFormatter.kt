/*
 * Converts each axis value to milliseconds (×3,600,000) and formats it with DateUtil as a dotted
 * day-month label.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

import ru.garnetix.beauty.business.common.utils.DateUtil

internal class DateAxisFormatter : ValueFormatter() {

    // Axis values are in hours
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return DateUtil.createDottedDayMonth((value * 3600000).toLong())
    }

}
