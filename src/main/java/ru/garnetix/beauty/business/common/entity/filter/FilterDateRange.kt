/*
 * A date-range filter built on FilterItem that keeps its bounds in a FilterListItem, which is
 * written to the Parcel along with the other fields. The parcel layout matches FilterBool's up to
 * type, then adds a presence flag and the FilterListItem. The constructor must read fields in
 * exactly that order. isSelected requires both bounds to be non-null, isDescriptionVisible also
 * rejects empty bounds, and getDescriptionUI turns the two bounds into display text through
 * DateUtil.
 */
package ru.garnetix.beauty.business.common.entity.filter

import android.os.Parcel
import android.os.Parcelable
import ru.garnetix.beauty.business.common.utils.DateUtil

data class FilterDateRange(
        override val id: Int,
        override var filterValues: List<FilterValue>?,
        override val apiName: String,
        override val name: String,
        override var type: String,
        var filterListItem: FilterListItem? = FilterListItem()
) : FilterItem(id, filterValues, apiName, name, type), Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            // presence flag, then size followed by the items
            if(parcel.readInt() == 0) null else List(parcel.readInt()) { FilterValue.CREATOR.createFromParcel(parcel) },
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            if(parcel.readInt() == 0) null else FilterListItem.CREATOR.createFromParcel(parcel),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        if (filterValues == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(filterValues!!.size)
            filterValues!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(apiName)
        parcel.writeString(name)
        parcel.writeString(type)
        // Flag 0 stands for null, and the reader then skips creating a FilterListItem.
        if (filterListItem == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            filterListItem!!.writeToParcel(parcel, flags)
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun isSelected(): Boolean {
        // An empty string still counts as a set bound here, unlike in isDescriptionVisible.
        return filterListItem?.to != null && filterListItem?.from != null
    }

    fun isDescriptionVisible(): Boolean = !filterListItem?.from.isNullOrEmpty() && !filterListItem?.to.isNullOrEmpty()

    fun getDescriptionUI(): String {
        // When apiName contains "birthdate", the part after the last dot is dropped from each
        // converted date. For example, if dashedToDot yields "01.02.1990", that bound becomes
        // "01.02". The two bounds are then joined with a dash.
        return if(this.apiName.contains("birthdate")) {
            val from = DateUtil.dashedToDot(filterListItem?.from).substringBeforeLast(".")
            val to = DateUtil.dashedToDot(filterListItem?.to).substringBeforeLast(".")
            "$from-$to"
        }else {
            val from = DateUtil.dashedToDot(filterListItem?.from)
            val to = DateUtil.dashedToDot(filterListItem?.to)
            "$from-$to"
        }
    }

    companion object CREATOR : Parcelable.Creator<FilterDateRange> {
        override fun createFromParcel(parcel: Parcel): FilterDateRange {
            return FilterDateRange(parcel)
        }

        override fun newArray(size: Int): Array<FilterDateRange?> {
            return arrayOfNulls(size)
        }
    }
}
