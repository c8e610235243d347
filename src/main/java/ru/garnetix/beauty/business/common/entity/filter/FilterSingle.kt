/*
 * Models a filter where one value is chosen, keeping its candidate values, an optional linked list
 * item and fallback default values, and stores them in an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order: id, the values list, three strings, the
 * list item, then the default values. Each nullable part is preceded by a 0/1 presence flag.
 */
package ru.garnetix.beauty.business.common.entity.filter

import android.os.Parcel
import android.os.Parcelable
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

data class FilterSingle(
    override val id: Int,
    override var filterValues: List<FilterValue>?,
    override val apiName: String,
    override val name: String,
    override var type: String,
    var filterListItem: FilterListItem? = null,
    val defaultValues: List<DefaultValue>?
) : FilterItem(id, filterValues, apiName, name, type) {

    /**
     * Counts as selected whenever filterValues is non-null and non-empty, even if no element has
     * isSelected set.
     */
    override fun isSelected() = filterValues.isNullOrEmpty().not()

    // Falls back to the first default value (or "all") when the list is empty or nothing is selected
    fun getValueTextUI(): String {
        // Values [A unselected, B selected] give "B". An empty list or all-unselected values give
        // the first default value, else the localized "all" text. A null filterValues matches
        // neither check and yields "".
        return when {
            filterValues?.isEmpty() == true -> defaultValues?.firstOrNull()?.value ?: App.getStr(R.string.all)
            filterValues?.none { it.isSelected } == true -> defaultValues?.firstOrNull()?.value ?: App.getStr(R.string.all)
            else -> filterValues?.firstOrNull { it.isSelected }?.name ?: ""
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // A null list is written as a single 0; otherwise it is 1, the element count, then each
        // element, which is the layout createFromParcel reads back.
        if (filterValues == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(filterValues!!.size)
            filterValues!!.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(apiName)
        parcel.writeString(name)
        parcel.writeString(type)
        if (filterListItem == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            filterListItem!!.writeToParcel(parcel, flags)
        }
        if (defaultValues == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(defaultValues.size)
            defaultValues.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<FilterSingle> {
        /**
         * Arguments are evaluated in order and each read consumes the Parcel sequentially, so this
         * order must mirror writeToParcel exactly or later fields are misread.
         */
        override fun createFromParcel(parcel: Parcel) = FilterSingle(
            parcel.readInt(),
            parcel.readInt().let {
                if (it == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    mutableListOf<FilterValue>().apply {
                        repeat(size) { add(FilterValue.CREATOR.createFromParcel(parcel)) }
                    }
                }
            },
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt().let {
                if (it == 0) null else FilterListItem.CREATOR.createFromParcel(parcel)
            },
            parcel.readInt().let {
                if (it == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    mutableListOf<DefaultValue>().apply {
                        repeat(size) { add(DefaultValue.CREATOR.createFromParcel(parcel)) }
                    }
                }
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<FilterSingle>(size)
    }
}
