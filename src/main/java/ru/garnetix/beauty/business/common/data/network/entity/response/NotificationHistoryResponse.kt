/*
 * Models a notification-history server response for Gson, where Data holds dated groups
 * (ListNotification) that each contain NotificationItem entries. The group and item classes
 * implement Parcelable by hand so they can travel through Android Parcels. A group writes its own
 * fields, then an item count, then each item's fields inline, and reading must consume values in
 * exactly that order. NotificationItemMap is a flat holder for a subset of item fields, with no
 * Gson annotations and no Parcelable support.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

/**
 * Hands error and data to BaseObjectResponse, with Data as the payload type.
 */
class NotificationHistoryResponse(error: ApiError, data: Data) :
    BaseObjectResponse<NotificationHistoryResponse.Data>(error, data) {

    /**
     * The outer "list" key maps to the groups, while each group's own "list" key maps to its
     * items.
     */
    data class Data(
        @SerializedName("list")
        val listNotification: ArrayList<ListNotification>
    )

    /**
     * id has no SerializedName, so Gson matches it by field name; it is also the only var here.
     * The defaults (more = false, empty list) apply only when the Kotlin constructor is called
     * without those arguments.
     */
    data class ListNotification(
        var id: Int? = null,
        @SerializedName("date")
        val date: String? = null,
        @SerializedName("more")
        val more: Boolean? = false,
        @SerializedName("list")
        val listNotification: List<NotificationItem> = ArrayList()
    ) : Parcelable {
        // Nullable values are prefixed with a presence flag (0 = null, 1 = value follows)
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            ArrayList<NotificationItem>().apply {
                // Reads the count written by writeToParcel, then decodes that many items. For
                // example, a stored 3 is followed by three item records, so the loop runs three
                // times.
                repeat(parcel.readInt()) {
                    // Calls CREATOR directly rather than going through a Parcel helper, so no
                    // class name sits in the stream and each item record starts right after the
                    // count.
                    add(NotificationItem.CREATOR.createFromParcel(parcel))
                }
            }
        )

        /**
         * Example layout: id=5 and more=true write the ints 1, 5, then the date string, then 1, 1,
         * then the count. With id and more both null, the stream is 0, the date, 0, then the
         * count.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val id = this.id
            if (id == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(id)
            }
            parcel.writeString(date)
            if (more == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The Boolean is stored as the int 1 or 0; the constructor turns any nonzero value
                // back into true.
                parcel.writeInt(if (more) 1 else 0)
            }
            parcel.writeInt(listNotification.size)
            for (item in listNotification) {
                item.writeToParcel(parcel, flags)
            }
        }

        /**
         * 0 declares that no special objects such as file descriptors are in the parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that the Android
         * Parcelable framework looks up to rebuild instances.
         */
        companion object CREATOR : Parcelable.Creator<ListNotification> {
            override fun createFromParcel(parcel: Parcel): ListNotification {
                return ListNotification(parcel)
            }

            /**
             * Gives the framework a null-filled array of the requested size.
             */
            override fun newArray(size: Int): Array<ListNotification?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * date has no SerializedName and is matched by field name. The 18 properties are parcelled in
     * declaration order. Fifteen strings are written directly, and the three nullable ints (id,
     * userId, messageManualId) each get a presence flag first.
     */
    data class NotificationItem(
        @SerializedName("id")
        val id: Int? = null,
        val date: String? = null,
        @SerializedName("status")
        val status: String? = null,
        @SerializedName("original_status")
        val originalStatus: String? = null,
        @SerializedName("channel_name")
        val channelName: String? = null,
        @SerializedName("channel_value")
        val channelValue: String? = null,
        @SerializedName("channel_icon")
        val channelIcon: String? = null,
        @SerializedName("username")
        val userName: String? = null,
        @SerializedName("user_icon")
        val userIcon: String? = null,
        @SerializedName("user_id")
        val userId: Int? = null,
        @SerializedName("phone")
        val phone: String? = null,
        @SerializedName("time")
        val time: String? = null,
        @SerializedName("text")
        val text: String? = null,
        @SerializedName("type_value")
        val typeValue: String? = null,
        @SerializedName("type_name")
        val typeName: String? = null,
        @SerializedName("button_send")
        val buttonSend: String? = null,
        @SerializedName("button_send_label")
        val buttonSendLabel: String? = null,
        @SerializedName("message_manual_id")
        val messageManualId: Int? = null
    ) : Parcelable {
        // Nullable ints are prefixed with a presence flag (0 = null, 1 = value follows)
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        /**
         * Adding or moving a property means changing both this method and the Parcel constructor
         * at the same position. Otherwise every later value is read into the wrong field.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (id == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(id)
            }
            parcel.writeString(date)
            parcel.writeString(status)
            parcel.writeString(originalStatus)
            parcel.writeString(channelName)
            parcel.writeString(channelValue)
            parcel.writeString(channelIcon)
            parcel.writeString(userName)
            parcel.writeString(userIcon)
            // userId sits between userIcon and phone in the stream, matching the constructor's
            // tenth argument.
            if (userId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(userId)
            }
            parcel.writeString(phone)
            parcel.writeString(time)
            parcel.writeString(text)
            parcel.writeString(typeValue)
            parcel.writeString(typeName)
            parcel.writeString(buttonSend)
            parcel.writeString(buttonSendLabel)
            if (messageManualId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(messageManualId)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<NotificationItem> {
            override fun createFromParcel(parcel: Parcel): NotificationItem {
                return NotificationItem(parcel)
            }

            override fun newArray(size: Int): Array<NotificationItem?> {
                return arrayOfNulls(size)
            }
        }


    }

    /**
     * Holds 13 of NotificationItem's fields, with date placed before id, and drops originalStatus,
     * the channelValue field, and both button fields.
     */
    data class NotificationItemMap(
        val date: String? = null,
        val id: Int? = null,
        val status: String? = null,
        val channelName: String? = null,
        val channelIcon: String? = null,
        val userName: String? = null,
        val userIcon: String? = null,
        val phone: String? = null,
        val time: String? = null,
        val text: String? = null,
        val typeValue: String? = null,
        val typeName: String? = null,
        val messageManualId: Int? = null
    )

}
