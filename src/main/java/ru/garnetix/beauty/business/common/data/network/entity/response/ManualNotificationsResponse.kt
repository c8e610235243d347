/*
 * Wraps the manual notifications reply. Data holds optional Stats and an optional ManualMessage
 * list. Stats holds two counters from the project_count and ready_to_send_message_count keys. Both
 * nested classes are Parcelable, and Data writes Stats inline, so Data's parcel layout contains
 * the Stats layout. Any change to either class must keep its writer and reader in step.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.ManualMessage

class ManualNotificationsResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<ManualNotificationsResponse.Data>(error, data) {

    class Data(
        @SerializedName("stats")
        val stats: Stats? = null,
        @SerializedName("messages")
        val messages: ArrayList<ManualMessage>? = null
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each nullable part is preceded by a 0 or 1 presence flag, and the message list adds its
         * size before the items. Stats with counts 3 and 7 plus two messages gives 1, 3, 7, 1, 2,
         * message, message.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (stats == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                stats.writeToParcel(dest, flags)
            }
            if (messages == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(messages.size)
                messages.forEach { it.writeToParcel(dest, flags) }
            }
        }

        /**
         * Reads the flags in the same order they were written. Arguments are evaluated left to
         * right, so stats is fully read before the message flag is read.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Stats.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else arrayListOf<ManualMessage>().also {
                val size = parcel.readInt()
                repeat(size) { _ -> it.add(ManualMessage.CREATOR.createFromParcel(parcel)) }
            }
        )

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data = Data(parcel)

            override fun newArray(p: Int): Array<Data?> = arrayOfNulls<Data?>(p)
        }
    }

    class Stats(
        @SerializedName("project_count")
        val projectCount: Int = 0,
        @SerializedName("ready_to_send_message_count")
        val messageCount: Int = 0,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(projectCount)
            dest.writeInt(messageCount)
        }

        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt()
        )

        companion object CREATOR : Parcelable.Creator<Stats> {
            override fun createFromParcel(parcel: Parcel): Stats = Stats(parcel)

            override fun newArray(p: Int): Array<Stats?> = arrayOfNulls<Stats?>(p)
        }
    }
}
