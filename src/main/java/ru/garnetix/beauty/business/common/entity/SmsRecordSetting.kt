/*
 * Describes one SMS reminder setting read from JSON: a client-notify flag, a default remind value
 * and nested reminder lists, with checks for whether simple or group reminders exist. Its Parcel
 * form is one int, which createFromParcel reads back into a default instance.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SmsRecordSetting : Parcelable {

    @SerializedName("client_notify")
    val isEnabled: Boolean = false

    @SerializedName("default_remind")
    val defaultRemind: Int? = null

    @SerializedName("reminders")
    val remindersData: SmsRemindersData? = null

    /**
     * True only when the simple list exists and has an entry; null data or a null list gives
     * false.
     */
    fun isSmsSimpleRecordSettingEnabled(): Boolean {
        return remindersData?.simpleSettingArray?.isNotEmpty() == true
    }

    fun isGroupRecordSettingEnabled(): Boolean {
        return remindersData?.groupSettingArray?.isNotEmpty() == true
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmsRecordSetting> = object : Parcelable.Creator<SmsRecordSetting> {
            override fun createFromParcel(parcel: Parcel) = SmsRecordSetting().apply {
                parcel.readInt()
            }

            override fun newArray(size: Int) = arrayOfNulls<SmsRecordSetting?>(size)
        }
    }
}
