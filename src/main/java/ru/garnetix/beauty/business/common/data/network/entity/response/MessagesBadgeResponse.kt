/*
 * Wraps the messages-badge payload in the shared object-response base alongside an ApiError, and
 * makes that payload Parcelable so it can travel between Android components. Gson fills count and
 * the "list" map from JSON, while writeToParcel and CREATOR must read and write the same sequence
 * of ints: count, map size, then each key and value.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.Data

class MessagesBadgeResponse(error: ApiError,
                            messagesBadgeData: MessagesBadgeData) :
    BaseObjectResponse<MessagesBadgeResponse.MessagesBadgeData>(error, messagesBadgeData) {

    class MessagesBadgeData (@SerializedName("count") var count: Int = 0,
                             @SerializedName("list") var dialogBadges: Map<Int, Int> = hashMapOf())
        : Data(), Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(count)
            // The size goes first so the reader knows how many pairs follow; for example {3:2,
            // 7:1} with count 3 is written as 3, 2, 3, 2, 7, 1.
            dest.writeInt(dialogBadges.size)
            for((key, value) in dialogBadges) {
                dest.writeInt(key)
                dest.writeInt(value)
            }
        }

        companion object CREATOR : Parcelable.Creator<MessagesBadgeData> {
            override fun createFromParcel(parcel: Parcel): MessagesBadgeData {
                val count = parcel.readInt()
                val size = parcel.readInt()
                // LinkedHashMap keeps entries in the order they were written, and the size
                // presizes it; a size of zero simply yields an empty map.
                val dialogBadges = LinkedHashMap<Int, Int>(size)
                // Entries are stored as consecutive key/value int pairs
                for (i in 0 until size) {
                    // Kotlin evaluates the index before the assigned value, so the first int read
                    // is the key and the second is the value.
                    dialogBadges[parcel.readInt()] = parcel.readInt()
                }
                return MessagesBadgeData(count, dialogBadges)
            }

            override fun newArray(size: Int): Array<MessagesBadgeData?> = arrayOfNulls(size)
        }
    }
}
