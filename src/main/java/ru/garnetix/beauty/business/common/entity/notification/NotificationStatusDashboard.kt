/*
 * Wraps a list of NotificationStatus items and parcels it as a count followed by each item's
 * fields written inline, without any per-item type data.
 */
package ru.garnetix.beauty.business.common.entity.notification

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class NotificationStatusDashboard(
        @SerializedName("status")
        var statusList: ArrayList<NotificationStatus>
) : Parcelable {
    /**
     * With two statuses this writes 2, then five values per status, while an empty list writes
     * only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(statusList.size)
        for (status in statusList) {
            status.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationStatusDashboard> {
        override fun createFromParcel(parcel: Parcel): NotificationStatusDashboard {
            val size = parcel.readInt()
            val list = ArrayList<NotificationStatus>(size)
            for (i in 0 until size) {
                // Calls the item creator directly because writeToParcel wrote raw fields with no
                // class name between items.
                list.add(NotificationStatus.createFromParcel(parcel))
            }
            return NotificationStatusDashboard(list)
        }

        override fun newArray(size: Int): Array<NotificationStatusDashboard?> {
            return arrayOfNulls(size)
        }
    }

}
