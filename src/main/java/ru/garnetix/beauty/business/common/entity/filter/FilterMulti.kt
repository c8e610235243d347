/*
 * Holds a multi-choice filter: its chosen values, the server's default values and the text the UI
 * shows for it. The display helpers read filterValues and fall back to defaultValues or a
 * localized "all" string from App resources. It is Parcelable, and writeToParcel and CREATOR must
 * keep the same field order: id, presence flag, count and items for filterValues, then apiName,
 * name and type strings, then presence flag, count and items for defaultValues.
 */
package ru.garnetix.beauty.business.common.entity.filter

import android.os.Parcel
import android.os.Parcelable
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

data class FilterMulti(
    override val id: Int,
    override var filterValues: List<FilterValue>?,
    override val apiName: String,
    override val name: String,
    override var type: String,
    val defaultValues: List<DefaultValue>?,
) : FilterItem(id, filterValues, apiName, name, type) {
    override fun isSelected(): Boolean {
        return !filterValues.isNullOrEmpty()
    }

    fun isDescriptionVisible(): Boolean {
        // Null values give true, an empty list gives false, and a non-empty list gives true only
        // when at least one value is marked selected.
        return (filterValues == null
                || filterValues?.isEmpty() != true
                && filterValues?.none { it.isSelected }?.not() == true)
    }

    fun getValueTextUI(): String {
        // A null list falls to the default branch here, unlike isDescriptionVisible. The count
        // shown is the size of the whole list, so three values with one selected pass "3".
        return if (filterValues?.isEmpty() != true
            && filterValues?.none { it.isSelected }?.not() == true
        ) {
            App.getStr(R.string.checked, filterValues?.size.toString())
        } else {
            defaultValues?.firstOrNull()?.value ?: App.getStr(R.string.all)
        }
    }

    fun getDescriptionUI(): String {
        // Names are joined with ", " and no trailing separator, so ["A", "B"] gives "A, B"; a null
        // list gives "".
        return filterValues?.map { it.name }?.mapIndexed { index, value ->
            if (index + 1 != filterValues?.size) "$value, " else value
        }?.joinToString("") ?: ""
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterMulti> {
            override fun createFromParcel(parcel: Parcel) = FilterMulti(
                parcel.readInt(),
                when {
                    // A non-zero flag means the list was present, even if its count is zero; a
                    // zero flag restores null.
                    parcel.readInt() != 0 -> ArrayList<FilterValue>().apply {
                        repeat(parcel.readInt()) {
                            this@apply += FilterValue.CREATOR.createFromParcel(parcel)
                        }
                    }
                    else -> null
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                when {
                    parcel.readInt() != 0 -> ArrayList<DefaultValue>().apply {
                        repeat(parcel.readInt()) {
                            this@apply += DefaultValue.CREATOR.createFromParcel(parcel)
                        }
                    }
                    else -> null
                },
            )

            override fun newArray(size: Int) = arrayOfNulls<FilterMulti>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(id)
            if (filterValues == null) writeInt(0) else {
                writeInt(1)
                val list = filterValues
                writeInt(list!!.size)
                list.forEach { it.writeToParcel(dest, flags) }
            }
            writeString(apiName)
            writeString(name)
            writeString(type)
            if (defaultValues == null) writeInt(0) else {
                writeInt(1)
                val list = defaultValues
                writeInt(list!!.size)
                list.forEach { it.writeToParcel(dest, flags) }
            }
        }
    }
}
