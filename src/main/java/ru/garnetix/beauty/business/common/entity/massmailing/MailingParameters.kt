/*
 * MailingParameters carries the filter strings that Gson reads from the filters key, and parcels
 * them as one string list that createFromParcel restores with createStringArrayList.
 */
package ru.garnetix.beauty.business.common.entity.massmailing

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MailingParameters(
        @SerializedName("filters") var filters: ArrayList<String> = arrayListOf()
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(filters)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MailingParameters> {
        override fun createFromParcel(parcel: Parcel): MailingParameters = MailingParameters(
                parcel.createStringArrayList())
        override fun newArray(size: Int): Array<MailingParameters?> = arrayOfNulls(size)
    }
}
