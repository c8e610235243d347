/*
 * Labels chart X values as dates: each value is taken as hours and multiplied by 3,600,000 ms, so
 * 24 becomes 86,400,000 ms.
 */
package ru.garnetix.beauty.business.feature_finance

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

import ru.garnetix.beauty.business.common.utils.DateUtil

class DateAxisFormatter : ValueFormatter() {

    override fun getAxisLabel(value: Float, axis: AxisBase?): String =
        DateUtil.createDottedDayMonth((value * 3600000).toLong())
}
