/*
 * Selects clients by birth month or by an upcoming-birthday flag, and starts at the current month
 * with the flag off. The month is kept zero-based and is turned 1-based only where it leaves the
 * class, in getParams and monthNumber. When the flag is on, the tag shows only the upcoming text
 * and leaves out the month.
 */
package ru.garnetix.beauty.business.common.entity.client.filter

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.Item
import ru.garnetix.beauty.business.common.utils.DateUtil

class BirthDayFilter : FilterItem() {
    // zero-based month
    var month: Int
    var isSoon: Boolean

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun isSinge() = true

    override fun reset() {
        // The value from DateUtil is decremented to match the zero-based field; the same
        // computation runs in init.
        month = DateUtil.getMonthFromDate(System.currentTimeMillis()) - 1
        isSoon = false
    }

    override fun createLabel(): String {
        return App.getStr(R.string.filter_settings_birth_day)
    }

    override fun getData(): Intent {
        val intent = Intent()
        intent.putExtra("month", month)
        intent.putExtra("soon", isSoon)
        return intent
    }

    override fun getShortTags(): ArrayList<String> {
        val tags = ArrayList<String>()
        if (isSoon) {
            tags.add(App.getStr(R.string.birthday_soon))
        } else {
            tags.add(
                App.getStr(R.string.filter_settings_birth_day) + " (" + DateUtil.getMonth(month) + ")"
            )
        }
        return tags
    }

    override fun getParams(): Map<String, String> {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["birthmonth"] = (month + 1).toString()
        // The flag goes out as "1" or "0", the same value isSoonValue gives.
        params["birthnow"] = (if (isSoon) 1 else 0).toString()
        return params
    }

    /**
     * Each field changes only when its key is present, so a partial Intent keeps the other value.
     */
    override fun setData(data: Intent) {
        if (data.hasExtra("month")) {
            month = data.getIntExtra("month", 0)
        }
        if (data.hasExtra("soon")) {
            isSoon = data.getBooleanExtra("soon", false)
        }
    }

    override fun getLabels(): ArrayList<Item> {
        return object : ArrayList<Item>() {
            init {
                // A single item with an empty label, carrying the month name.
                add(
                    Item(
                        R.id.birthday, "",
                        DateUtil.getMonth(month)
                    )
                )
            }
        }
    }

    val monthNumber: Int
        get() = month + 1
    val isSoonValue: Int
        get() = if (isSoon) 1 else 0

    /**
     * Only a marker int is written; the creator builds a fresh filter set to the current month
     * with the flag off.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    init {
        month = DateUtil.getMonthFromDate(System.currentTimeMillis()) - 1
        isSoon = false
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BirthDayFilter> = object : Parcelable.Creator<BirthDayFilter> {
            override fun createFromParcel(parcel: Parcel): BirthDayFilter {
                parcel.readInt()
                return BirthDayFilter()
            }

            override fun newArray(size: Int): Array<BirthDayFilter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
