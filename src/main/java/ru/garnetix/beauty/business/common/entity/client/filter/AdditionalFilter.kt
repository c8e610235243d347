/*
 * Holds three optional client thresholds (amount, average and record count) as strings and moves
 * them between an Intent, query parameters, tag texts and labeled items. A null value means that
 * threshold is unset and gives no tag. setData leaves a value as it is when its Intent key is
 * absent. The Intent keys and the parameter names differ for two of the fields, so each mapping
 * must be kept in step on its own.
 */
package ru.garnetix.beauty.business.common.entity.client.filter

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.Item
import ru.garnetix.beauty.business.common.utils.FormatUtils

class AdditionalFilter : FilterItem() {
    var amount: String? = null
    var average: String? = null
    var recordCount: String? = null

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun isSinge() = false

    /**
     * Clears only the three values; nothing inherited from FilterItem is touched here.
     */
    override fun reset() {
        amount = null
        average = null
        recordCount = null
    }

    override fun createLabel(): String {
        return App.getStr(R.string.additional)
    }

    override fun getData(): Intent {
        val data = Intent()
        data.putExtra("amount", amount)
        data.putExtra("average", average)
        data.putExtra("count", recordCount)
        return data
    }

    /**
     * Tags come in the order average, amount, count, one for each non-null value, each formatted
     * into its localized label.
     */
    override fun getShortTags(): ArrayList<String> {
        val items = ArrayList<String>()
        if (average != null) {
            items.add(FormatUtils.format(App.getStr(R.string.label_filter_client_average), average))
        }
        if (amount != null) {
            items.add(FormatUtils.format(App.getStr(R.string.label_client_filter_amount), amount))
        }
        if (recordCount != null) {
            items.add(FormatUtils.format(App.getStr(R.string.label_client_filter_count), recordCount))
        }
        return items
    }

    /**
     * Null values stay in the map under their keys, in the insertion order avg, record_count,
     * amount.
     */
    override fun getParams(): Map<String, String?> {
        val params: MutableMap<String, String?> = LinkedHashMap()
        params["avg"] = average
        params["record_count"] = recordCount
        params["amount"] = amount
        return params
    }

    override fun setData(data: Intent) {
        if (data.hasExtra("amount")) {
            amount = data.getStringExtra("amount")
        }
        if (data.hasExtra("average")) {
            average = data.getStringExtra("average")
        }
        if (data.hasExtra("count")) {
            recordCount = data.getStringExtra("count")
        }
    }

    override fun getLabels(): ArrayList<Item> {
        // All three items are added even when their values are null.
        return object : ArrayList<Item>() {
            init {
                add(Item(44161221, App.getStr(R.string.label_filter_client_average), average))
                add(Item(612312555, App.getStr(R.string.label_client_filter_amount), amount))
                add(Item(44121771, App.getStr(R.string.label_client_filter_count), recordCount))
            }
        }
    }

    /**
     * Only a marker int is written; the creator reads it and returns a new filter with all values
     * null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdditionalFilter> = object : Parcelable.Creator<AdditionalFilter> {
            override fun createFromParcel(parcel: Parcel): AdditionalFilter {
                parcel.readInt()
                return AdditionalFilter()
            }

            override fun newArray(size: Int): Array<AdditionalFilter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
