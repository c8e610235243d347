/*
 * Holds one mass-mailing type that Gson fills from JSON and that is passed between Android
 * components as a Parcelable, written and read by hand. writeToParcel writes the four strings,
 * then the item count, then each item. Creator reads them back in exactly that order, so any
 * change to one side must be mirrored in the other.
 */
package ru.garnetix.beauty.business.common.entity.massmailing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.entity.filter.FilterListItem

data class MailingTypeInfo(
    @SerializedName("id")
    var id: String = "",

    @SerializedName("type")
    var type: String = "",

    @SerializedName("name")
    var name: String = "",

    @SerializedName("description")
    var description: String = "",

    @SerializedName("values")
    var values: ArrayList<FilterListItem> = arrayListOf()
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(name)
        parcel.writeString(description)
        // Writing the count first tells the reader how many item records follow; for three values
        // it writes 3, then three FilterListItem records.
        parcel.writeInt(values.size)
        values.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<MailingTypeInfo> {
        override fun createFromParcel(parcel: Parcel): MailingTypeInfo {
            // The strings come from non-null properties, so the reads assert non-null.
            val id = parcel.readString()!!
            val type = parcel.readString()!!
            val name = parcel.readString()!!
            val description = parcel.readString()!!
            val valuesCount = parcel.readInt()
            val values = arrayListOf<FilterListItem>()
            repeat(valuesCount) {
                values.add(FilterListItem.CREATOR.createFromParcel(parcel))
            }

            return MailingTypeInfo(id, type, name, description, values)
        }

        override fun newArray(size: Int): Array<MailingTypeInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for the creator
         * when it rebuilds the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MailingTypeInfo> = Creator()
    }
}
