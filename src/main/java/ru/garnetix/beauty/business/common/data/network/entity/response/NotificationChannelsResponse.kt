/*
 * Models a notification-channels API response: an ApiError plus a ChannelsResponse payload that
 * wraps a list of Channel records, each of which may carry nested Params. The JSON key for each
 * property is given by its @SerializedName annotation. Channel and Params implement Parcelable so
 * they can be passed through a Parcel. Each writeToParcel and its Creator's createFromParcel must
 * handle the fields in the same order with the same encoding. Nullable numbers and booleans are
 * written as a presence int (0 for null, 1 for present) followed by the value, while strings rely
 * on Parcel's own handling of null.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class NotificationChannelsResponse(
    apiError: ApiError,
    list: ChannelsResponse
) : BaseObjectResponse<NotificationChannelsResponse.ChannelsResponse>(apiError, list) {

    /**
     * Every property is nullable with a null default, so a Channel can be built with any subset of
     * fields present.
     */
    data class Channel(
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("value")
        val value: String? = null,
        @SerializedName("tarif_desc")
        val tarifDesc: String? = null,
        @SerializedName("tarif_price")
        val tarifPrice: String? = null,
        @SerializedName("active")
        val active: Boolean? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("params")
        val params: Params? = null
    ) : Parcelable {
        class Creator : Parcelable.Creator<Channel> {
            /**
             * Reads fields in exactly the order writeToParcel writes them. For id, a leading 0
             * means null; otherwise the next int is the value. For active, a flag is read first,
             * then an int in which any nonzero value is true. Example: active=false is written as
             * 1,0; the flag 1 selects the second read, which yields false.
             */
            override fun createFromParcel(parcel: Parcel) = Channel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else Params.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<Channel?>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Channel> = Creator()
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // The presence flag comes first so that null can be told apart from 0: id=null writes
            // 0, while id=7 writes 1 then 7.
            if (id == null) writeInt(0) else writeInt(1).also { writeInt(id) }
            writeString(name)
            writeString(value)
            writeString(tarifDesc)
            writeString(tarifPrice)
            if (active == null) writeInt(0) else writeInt(1).also { writeInt(if (active) 1 else 0) }
            writeString(icon)
            // Params is written inline by its own writeToParcel after the flag, and
            // createFromParcel mirrors this with Params.CREATOR. Changing only one side would
            // shift every later read.
            if (params == null) writeInt(0) else writeInt(1).also { params.writeToParcel(dest, flags) }
            // Makes Unit the explicit result of the block, matching the overridden method, which
            // returns nothing.
            Unit
        }
    }

    data class ChannelsResponse(
        val list: ArrayList<Channel>
    )

    /**
     * Holds the values nested under a channel's params key; its numeric fields use the same
     * presence-flag encoding as Channel.
     */
    data class Params(
        @SerializedName("paid_to")
        val paidTo: String? = null,
        @SerializedName("value")
        val value: Float? = null,
        @SerializedName("reserved_amount")
        val reservedAmount: Float? = null,
        @SerializedName("reserved_count")
        val reservedCount: Int? = null,
        @SerializedName("minimal_amount")
        val minimalAmount: Int? = null,
        @SerializedName("link_settings")
        val linkSettings: String? = null,
        @SerializedName("link")
        val link: String? = null
    ) : Parcelable {
        class Creator : Parcelable.Creator<Params> {
            /**
             * Mirrors writeToParcel: paidTo is read as a plain string, value and reservedAmount
             * each read a flag and then a float, and reservedCount and minimalAmount each read a
             * flag and then an int.
             */
            override fun createFromParcel(parcel: Parcel) = Params(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Params?>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Params> = Creator()
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(paidTo)
            if (value == null) writeInt(0) else writeInt(1).also { writeFloat(value) }
            if (reservedAmount == null) writeInt(0) else writeInt(1).also { writeFloat(reservedAmount) }
            if (reservedCount == null) writeInt(0) else writeInt(1).also { writeInt(reservedCount) }
            if (minimalAmount == null) writeInt(0) else writeInt(1).also { writeInt(minimalAmount) }
            writeString(linkSettings)
            writeString(link)
            Unit
        }
    }
}
