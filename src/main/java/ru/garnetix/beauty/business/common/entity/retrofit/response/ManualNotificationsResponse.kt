/*
 * Gson-mapped response for manual notifications whose Data holds optional stats and an optional
 * message list, both Parcelable so they can travel through a Parcel. Data writes a presence marker
 * before each nullable field and lets Stats and ManualMessage write their own values. The Parcel
 * constructor reads the same values in the same order, so writeToParcel and that constructor must
 * change together.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class ManualNotificationsResponse(error: ApiError, data: Data) : BaseObjectResponse<ManualNotificationsResponse.Data>(error, data) {
    class Data(

        @SerializedName("stats")
        val stats: Stats? = null,
        @SerializedName("messages")
        val messages: ArrayList<ManualMessage>? = null
    ) : Parcelable {
        // Each nullable field is preceded by a 0/1 presence marker
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Stats.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                ArrayList<ManualMessage>(size).apply {
                    repeat(size) {
                        add(ManualMessage.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        )

        /**
         * Stats is written before messages because the Parcel constructor reads them in that
         * order; for example, present stats and two messages give 1, projectCount, messageCount,
         * 1, 2, message, message.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (stats == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                stats.writeToParcel(parcel, flags)
            }
            // A null list writes only the 0 marker, while an empty list writes 1 then a size of 0
            // and is read back as an empty list, not as null.
            if (messages == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(messages.size)
                messages.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Stats(
        @SerializedName("project_count")
        val projectCount: Int = 0,
        @SerializedName("ready_to_send_message_count")
        val messageCount: Int = 0
    ) : Parcelable {
        /**
         * Reads projectCount and then messageCount, matching the write order in writeToParcel;
         * messageCount is filled from the ready_to_send_message_count key.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(projectCount)
            parcel.writeInt(messageCount)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Stats> {
            override fun createFromParcel(parcel: Parcel): Stats {
                return Stats(parcel)
            }

            override fun newArray(size: Int): Array<Stats?> {
                return arrayOfNulls(size)
            }
        }
    }
}
