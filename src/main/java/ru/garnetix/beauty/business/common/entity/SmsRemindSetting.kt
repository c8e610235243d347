/*
 * Pairs the SMS settings for online and owner records and carries both through a Parcel.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SmsRemindSetting(
        @SerializedName("online_record") val smsOnlineRecord: SmsRecordSetting?=null,
        @SerializedName("owner_record") val smsOwnerRecord: SmsRecordSetting?=null
) : Parcelable {
    override fun describeContents() = 0
    /**
     * Each setting is preceded by a presence flag, 1 or 0, online first and then owner;
     * createFromParcel reads the flags in the same order and builds a setting only after a 1.
     */
    override fun writeToParcel(arcel: Parcel, flags: Int) = with(arcel) {
        if (smsOnlineRecord == null) {
            writeInt(0)
        } else {
            writeInt(1)
            smsOnlineRecord.writeToParcel(arcel, flags)
        }
        if (smsOwnerRecord == null) {
            writeInt(0)
        } else {
            writeInt(1)
            smsOwnerRecord.writeToParcel(arcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SmsRemindSetting> {
        /**
         * Arguments are evaluated left to right, so the first flag and payload go to
         * smsOnlineRecord before the second pair is read.
         */
        override fun createFromParcel(p: Parcel): SmsRemindSetting= with(p) {
            SmsRemindSetting(
                    if (readInt() == 0) null else SmsRecordSetting.CREATOR.createFromParcel(p),
                    if (readInt() == 0) null else SmsRecordSetting.CREATOR.createFromParcel(p)
            )
        }

        override fun newArray(p: Int): Array<SmsRemindSetting?>  = arrayOfNulls(p)
    }
}
