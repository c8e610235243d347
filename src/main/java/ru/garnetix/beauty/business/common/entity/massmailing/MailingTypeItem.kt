/*
 * Describes one mailing condition that Gson fills from JSON, with its options, a single value,
 * defaults and a selection flag, and passes it as a Parcelable written and read by hand in a fixed
 * field order. singleItem picks which option counts as chosen. valueUIFrom, valueUITo and
 * dateValue then format that item for display, converting times through AmPmUtils unless
 * GlobalScope reports 24-hour mode.
 */
package ru.garnetix.beauty.business.common.entity.massmailing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator
import ru.garnetix.beauty.business.common.entity.filter.FilterListItem
import ru.garnetix.beauty.business.common.utils.AmPmUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope

data class MailingTypeItem(
    @SerializedName("id")
    val id: String? = "",

    @SerializedName("name")
    val name: String? = "",

    @SerializedName("type")
    val type: String? = "",

    @SerializedName("condition_name")
    val conditionName: String? = "",

    @SerializedName("condition_description", alternate = ["description"])
    val conditionDescription: String? = "",

    @SerializedName("values")
    val values: ArrayList<FilterListItem> = arrayListOf(),

    @SerializedName("value")
    val value: FilterListItem = FilterListItem(),

    @SerializedName("default")
    var defaultValues: ArrayList<FilterListItem> = arrayListOf(),
    var isSelected: Boolean = false
) : Parcelable {
    /**
     * Declared in the class body rather than the constructor, so the data class leaves it out of
     * equals, hashCode, copy and toString.
     */
    var selectedValues: ArrayList<FilterListItem> = arrayListOf()

    val valueUIFrom: String?
        get() {
            // Returns null when the chosen item has no from value; otherwise a 24-hour setting
            // keeps the string as is and anything else converts it to AM/PM.
            val value = singleItem.from ?: return null
            return if (GlobalScope.is24HourFormat) {
                value
            } else {
                AmPmUtils.convertFromString(value)
            }
        }

    val valueUITo: String?
        get() {
            val value = singleItem.to ?: return null
            return if (GlobalScope.is24HourFormat) {
                value
            } else {
                AmPmUtils.convertFromString(value)
            }
        }

    /**
     * Reads the value of singleItem, so it follows the same selected-then-default choice as the
     * time getters.
     */
    val dateValue: String
        get() = DateUtil.createUIDateFromUnixDateTime(singleItem.value, false, "")

    // Selected value first, then the default, otherwise an empty item
    val singleItem: FilterListItem
        get() = when {
            selectedValues.isNotEmpty() -> selectedValues[0]
            defaultValues.isNotEmpty() -> defaultValues[0]
            else -> FilterListItem()
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(conditionName)
        parcel.writeString(conditionDescription)
        // Each list is written as a count followed by its items, so the reader knows how many item
        // records to consume before the next field.
        parcel.writeInt(values.size)
        values.forEach { it.writeToParcel(parcel, flags) }
        // The single value has no count before it because exactly one record is always written for
        // it, and Creator reads exactly one back.
        value.writeToParcel(parcel, flags)
        parcel.writeInt(defaultValues.size)
        defaultValues.forEach { it.writeToParcel(parcel, flags) }
        // The flag is stored as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MailingTypeItem> {
        override fun createFromParcel(parcel: Parcel): MailingTypeItem {
            val id = parcel.readString()
            val name = parcel.readString()
            val type = parcel.readString()
            val conditionName = parcel.readString()
            val conditionDescription = parcel.readString()
            val valuesCount = parcel.readInt()
            val values = arrayListOf<FilterListItem>()
            repeat(valuesCount) {
                values.add(parcelableCreator<FilterListItem>().createFromParcel(parcel))
            }

            val value = parcelableCreator<FilterListItem>().createFromParcel(parcel)
            val defaultValuesCount = parcel.readInt()
            val defaultValues = arrayListOf<FilterListItem>()
            repeat(defaultValuesCount) {
                defaultValues.add(parcelableCreator<FilterListItem>().createFromParcel(parcel))
            }

            val isSelected = parcel.readInt() != 0

            // Arguments follow the constructor's parameter order, which differs from nothing
            // written above, so reordering either the parcel writes or the constructor breaks this
            // call.
            return MailingTypeItem(id, name, type, conditionName, conditionDescription, values, value, defaultValues, isSelected)
        }

        override fun newArray(size: Int): Array<MailingTypeItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Naming the companion object CREATOR and delegating to Creator gives Android the static
     * CREATOR field it needs to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<MailingTypeItem> by Creator()
}
