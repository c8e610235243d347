/*
 * Filter value that Gson maps from the id, value, from and to keys, and that can also be passed
 * through a Parcel as four strings in a fixed order.
 */
package ru.garnetix.beauty.business.common.entity.massmailing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FilterListItem(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("value")
    var value: String = "",
    @SerializedName("from")
    var from: String? = null,
    @SerializedName("to")
    var to: String? = null,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<FilterListItem> {
        override fun createFromParcel(parcel: Parcel): FilterListItem {
            return with(parcel) {
                FilterListItem(
                    id = readString(),
                    value = readString()!!,
                    from = readString(),
                    to = readString(),
                )
            }
        }

        override fun newArray(size: Int): Array<FilterListItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id)
            writeString(value)
            writeString(from)
            writeString(to)
        }
    }
}
