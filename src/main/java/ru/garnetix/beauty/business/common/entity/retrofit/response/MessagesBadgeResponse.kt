/*
 * Message badge response holding a count and a map of integer keys to integer values. It is
 * parcelled as the count, then the map size, then each key and value in turn.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.Data

class MessagesBadgeResponse(error: ApiError, messagesBadgeData: MessagesBadgeData) :
    BaseObjectResponse<MessagesBadgeResponse.MessagesBadgeData>(error, messagesBadgeData) {

    class MessagesBadgeData(
        @SerializedName("count")
        var count: Int = 0,
        @SerializedName("list")
        var dialogBadges: Map<Int, Int> = HashMap()
    ) : Data(), Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            LinkedHashMap<Int, Int>().apply {
                repeat(parcel.readInt()) {
                    // Kotlin evaluates put's arguments left to right, so each pair is read key
                    // first, matching the write order, and the LinkedHashMap keeps the order in
                    // which the pairs were written.
                    put(parcel.readInt(), parcel.readInt())
                }
            }
        )

        /**
         * Example: count 5 with {12=3, 40=2} writes 5, 2, 12, 3, 40, 2; the constructor reads the
         * size 2 and then two pairs.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(count)
            parcel.writeInt(dialogBadges.size)
            dialogBadges.entries.forEach {
                parcel.writeInt(it.key)
                parcel.writeInt(it.value)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MessagesBadgeData> {
            override fun createFromParcel(parcel: Parcel): MessagesBadgeData {
                return MessagesBadgeData(parcel)
            }

            override fun newArray(size: Int): Array<MessagesBadgeData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
