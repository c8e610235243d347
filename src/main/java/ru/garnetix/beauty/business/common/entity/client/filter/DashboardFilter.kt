/*
 * Holds a client filter made of a dashboard category code and a start/end date range. It converts
 * that state into three forms: an Intent for passing between screens (getData and setData),
 * request parameters (getParams), and display text (getShortTags and getLabels). The range
 * defaults to a Last7DaysPeriod built from the current calendar, both at construction and on
 * reset. Parcelling carries none of the fields, so a chosen type and dates have to travel through
 * getData and setData.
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

class DashboardFilter : FilterItem() {

    object Type {
        const val NONE = "none"
        const val REGULAR = "regular"
        const val NEW = "new"
        const val MISSING = "missing"
        const val SLEEPING = "sleeping"
        const val BLOCKED = "blocked"
        const val DELETED = "deleted"
        const val NOVISIT = "novisit"

        /**
         * Maps a category code to its display string; null, NONE and any unknown code all fall
         * through to the not_selected string.
         */
        fun getLabelByType(typeCode: String?) = when (typeCode) {
            REGULAR -> App.getStr(R.string.label_regular)
            NEW -> App.getStr(R.string.new_clients)
            MISSING -> App.getStr(R.string.label_lost)
            SLEEPING -> App.getStr(R.string.label_sleeping)
            BLOCKED -> App.getStr(R.string.label_blocked)
            DELETED -> App.getStr(R.string.label_deleted)
            NOVISIT -> App.getStr(R.string.label_no_visit)
            else -> App.getStr(R.string.not_selected)
        }
    }

    override fun createLabel() = App.getStr(R.string.service_filter_category)

    var dashType: String? = Type.NONE

    var start: String?
    var end: String?

    init {
        // Computed from the calendar when the object is built, so filters created on different
        // days start with different ranges.
        val period: MainPeriod = Last7DaysPeriod(Calendar.getInstance())
        start = period.start
        end = period.end
    }

    /**
     * Uses the same three keys that setData reads, so handing this Intent back to setData restores
     * type, start and end.
     */
    override fun getData() = Intent().apply {
        putExtra("type", dashType)
        putExtra("begin", start)
        putExtra("end", end)
    }

    override fun getShortTags(): ArrayList<String> {
        val result = ArrayList<String>()
        // Only the NEW type counts as single (see isSinge), and only then is the range added: the
        // label, a space, then DateUtil.Period.month(start, end) passed through
        // FormatUtils.parentelesWrap. Every other type shows the label alone.
        if (isSinge()) {
            result.add("${Type.getLabelByType(dashType)} ${FormatUtils.parentelesWrap(DateUtil.Period.month(start, end))}")
        } else {
            result.add(Type.getLabelByType(dashType))
        }

        return result
    }

    @Suppress("UNCHECKED_CAST")
    override fun getParams(): Map<String, String> {
        val result = mutableMapOf<String, String?>()

        // BLOCKED and DELETED each become their own flag set to "1" and send no dash_type. Every
        // other value, NONE included, is sent as dash_type; for example, NEW gives dash_type=new
        // plus dash_begin and dash_end.
        when (dashType) {
            Type.BLOCKED -> result["blocked"] = "1"
            Type.DELETED -> result["deleted"] = "1"
            else -> result["dash_type"] = dashType
        }

        result["dash_begin"] = start
        result["dash_end"] = end

        return result as Map<String, String>
    }

    override fun setData(model: Intent) {
        // Each field is overwritten only when its key is present, so an Intent carrying just
        // "type" leaves the current dates in place.
        if (model.hasExtra("type")) {
            dashType = model.getStringExtra("type")
        }
        if (model.hasExtra("begin")) {
            start = model.getStringExtra("begin")
        }
        if (model.hasExtra("end")) {
            end = model.getStringExtra("end")
        }
    }

    override fun getLabels(): ArrayList<Item> {
        return object : ArrayList<Item>() {
            init {
                add(Item(21355121, App.getStr(R.string.category_description), Type.getLabelByType(dashType)))
                add(Item(121551236, App.getStr(R.string.label_client_filter_begin), DateUtil.UI.shortDayMonth(start)))
                add(Item(994124124, App.getStr(R.string.label_client_filter_end), DateUtil.UI.shortDayMonth(end)))
            }
        }
    }

    override fun isSinge() = dashType == Type.NEW

    /**
     * Gives the same defaults as construction, with the seven-day range recomputed from the
     * calendar at the moment of the reset.
     */
    override fun reset() {
        dashType = Type.NONE
        val period: MainPeriod = Last7DaysPeriod(Calendar.getInstance())
        start = period.start
        end = period.end
    }

    override fun clone(): Any {
        return super.clone()
    }

    // Only a marker is parcelled; a restored filter starts from its defaults
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<DashboardFilter> {
        override fun createFromParcel(parcel: Parcel): DashboardFilter {
            // Consumes the marker int written by writeToParcel so the parcel position stays
            // aligned.
            parcel.readInt()
            return DashboardFilter()
        }

        override fun newArray(size: Int): Array<DashboardFilter?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DashboardFilter> = Creator()
    }
}
