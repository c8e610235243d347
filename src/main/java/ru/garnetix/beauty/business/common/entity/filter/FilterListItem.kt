/*
 * Holds one filter selection, either a single value or a from/to pair, mapped to JSON by Gson
 * field names and parceled by hand.
 */
package ru.garnetix.beauty.business.common.entity.filter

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
    var to: String? = null
) : Parcelable {

    /**
     * Reads id, value, from, to in the order writeToParcel writes them; MailingTypeItem reads its
     * lists of these through CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<FilterListItem> {
        override fun createFromParcel(parcel: Parcel): FilterListItem = with(parcel) {
            // A null value string read back becomes "", so value stays non-null.
            FilterListItem(id = readString(), value = readString() ?: "", from = readString(), to = readString())
        }

        override fun newArray(size: Int): Array<FilterListItem?> = arrayOfNulls(size)
    }

    /**
     * Zero means no file descriptors or other special objects are written.
     */
    override fun describeContents(): Int = 0

    /**
     * The field order here must stay in step with createFromParcel, or reads shift into the wrong
     * fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(value)
        dest.writeString(from)
        dest.writeString(to)
    }
}
