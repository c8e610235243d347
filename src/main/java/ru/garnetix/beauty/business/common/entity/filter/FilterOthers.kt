/*
 * Parcelable filter entity for the "additional" category that extends FilterItem with an optional
 * FilterListItem and a list of nested filters. writeToParcel emits id, a flagged and counted list
 * of FilterValue, apiName, name, type, a flagged FilterListItem, then a counted list of nested
 * filters. CREATOR.createFromParcel reads them back in exactly that order, so any change on one
 * side must be mirrored on the other.
 */
package ru.garnetix.beauty.business.common.entity.filter

import android.os.Parcel
import android.os.Parcelable
import ru.garnetix.beauty.business.common.entity.massmailing.FilterListItem

data class FilterOthers(
    override val id: Int = 0,
    override var filterValues: List<FilterValue>? = null,
    override val apiName: String = "additional",
    override val name: String = "",
    override var type: String = "additional",
    var filterListItem: FilterListItem? = null,
    var otherFilters: ArrayList<FilterItem> = ArrayList()
) : FilterItem(id, filterValues, apiName, name, type) {
    companion object CREATOR : Parcelable.Creator<FilterOthers> {
        override fun createFromParcel(parcel: Parcel): FilterOthers {
            return with(parcel) {
                val id = readInt()
                val hasFilterValues = readInt() != 0
                val filterValues = if (hasFilterValues) {
                    val val_size = readInt()
                    // The count read first sets how many FilterValue entries are parsed in
                    // sequence; for example flag 1 and count 2 yields a two-element list, while
                    // flag 0 skips this block and gives null.
                    val _filterValues: MutableList<FilterValue> = MutableList(size = val_size, init = { i: Int -> FilterValue.CREATOR.createFromParcel(this) })
                    _filterValues
                } else {
                    null
                }
                FilterOthers(
                    id = id,
                    filterValues = filterValues,
                    apiName = readString()!!,
                    name = readString()!!,
                    type = readString()!!,
                    filterListItem = if (readInt() != 0) FilterListItem.CREATOR.createFromParcel(this) else null,
                    otherFilters = ArrayList<FilterItem>().also { list -> repeat(readInt()) { list.add(readParcelable<FilterItem>(FilterOthers::class.java.classLoader)!!) } },
                )
            }
        }

        override fun newArray(size: Int): Array<FilterOthers?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(id)
            // Nullable values are prefixed with a presence flag (0 = null, 1 = present)
            val values = filterValues
            if (values == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // An empty list still writes flag 1 and count 0, which reads back as an empty list
                // rather than null.
                writeInt(values.size)
                values.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            writeString(apiName)
            writeString(name)
            writeString(type)
            val listItem = filterListItem
            if (listItem == null) {
                writeInt(0)
            } else {
                writeInt(1)
                listItem.writeToParcel(this, flags)
            }
            otherFilters.run {
                writeInt(size)
                forEach {
                    writeParcelable(it, flags)
                }
            }
        }
    }
}
