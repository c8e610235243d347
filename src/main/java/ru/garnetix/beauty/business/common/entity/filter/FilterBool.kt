/*
 * A yes/no filter built on FilterItem that can be written to a Parcel and rebuilt from one.
 * writeToParcel and the parcel constructor must keep the same field order: id, then a presence
 * flag with the filterValues list, then apiName, name and type, then value as an int. A change on
 * one side must be mirrored on the other. The filter counts as selected exactly when value is
 * true.
 */
package ru.garnetix.beauty.business.common.entity.filter

import android.os.Parcel
import android.os.Parcelable

data class FilterBool(
        override val id: Int,
        override var filterValues: List<FilterValue>?,
        override val apiName: String,
        override val name: String,
        override var type: String,
        var value: Boolean
) : FilterItem(id, filterValues, apiName, name, type), Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            // presence flag, then size followed by the items
            if(parcel.readInt() == 0) null else List(parcel.readInt()) { FilterValue.CREATOR.createFromParcel(parcel) },
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        if (filterValues == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the items so the reader knows how many FilterValue entries to
            // create; for example, flag 1 and size 2 are followed by two items.
            parcel.writeInt(filterValues!!.size)
            filterValues!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(apiName)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeInt(if (value) 1 else 0)
    }

    override fun isSelected(): Boolean {
        return value
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterBool> {
        override fun createFromParcel(parcel: Parcel): FilterBool {
            return FilterBool(parcel)
        }

        override fun newArray(size: Int): Array<FilterBool?> {
            return arrayOfNulls(size)
        }
    }
}
