/*
 * Holds a visit date range as begin and end strings. It maps that range to an Intent, the
 * come_begin and come_end request parameters, one short tag and two labels. The range defaults to
 * a Last7DaysPeriod from the current calendar, both when the filter is built and when it is reset.
 * It never reports itself as single, and parcelling carries no dates.
 */
package ru.garnetix.beauty.business.common.entity.client.filter

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.Item
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Last7DaysPeriod
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils

class PeriodFilter : FilterItem() {

    override fun createLabel() = App.getStr(R.string.filter_settings_visit_period)

    var begin: String?
    var end: String?

    init {
        // Evaluated for each instance when it is created, so the default range depends on when the
        // filter is made.
        val period: MainPeriod = Last7DaysPeriod(Calendar.getInstance())
        begin = period.start
        end = period.end
    }

    @Suppress("UNCHECKED_CAST")
    override fun getParams(): Map<String, String> {
        val result = mutableMapOf<String, String?>()
        // Both keys are written on every call.
        result["come_begin"] = begin
        result["come_end"] = end
        return result as Map<String, String>
    }

    override fun getData() = Intent().apply {
        putExtra("begin", begin)
        putExtra("end", end)
    }

    override fun getShortTags(): ArrayList<String> {
        val result = ArrayList<String>()
        // The filter_visited string is followed directly by DateUtil.Period.month(begin, end)
        // passed through FormatUtils.parentelesWrap.
        result.add("${App.getStr(R.string.filter_visited)}${FormatUtils.parentelesWrap(DateUtil.Period.month(begin, end))}")
        return result
    }

    override fun setData(data: Intent) {
        // Each date is overwritten only when its key is present, so an Intent carrying only "end"
        // keeps the current begin.
        if (data.hasExtra("begin")) {
            begin = data.getStringExtra("begin")
        }
        if (data.hasExtra("end")) {
            end = data.getStringExtra("end")
        }
    }

    override fun getLabels(): ArrayList<Item> {
        return object : ArrayList<Item>() {
            init {
                add(Item(5123512, App.getStr(R.string.label_client_filter_begin), DateUtil.UI.shortDayMonth(begin)))
                add(Item(555132771, App.getStr(R.string.label_client_filter_end), DateUtil.UI.shortDayMonth(end)))
            }
        }
    }

    override fun isSinge() = false

    override fun reset() {
        // Recomputes the seven-day range from the calendar at reset time, matching the
        // construction defaults.
        val period: MainPeriod = Last7DaysPeriod(Calendar.getInstance())
        begin = period.start
        end = period.end
    }

    override fun clone(): Any {
        return super.clone()
    }

    // Only a marker is parcelled; a restored filter starts from its defaults
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<PeriodFilter> {
        override fun createFromParcel(parcel: Parcel): PeriodFilter {
            // Reads back the marker int before returning a filter with default dates.
            parcel.readInt()
            return PeriodFilter()
        }

        override fun newArray(size: Int): Array<PeriodFilter?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PeriodFilter> = Creator()
    }
}
