/*
 * Carries a master's id, title (read from the JSON key "username"), floating, cost and time. Gson
 * fills it, and it moves between Android components as a Parcelable. writeToParcel and
 * createFromParcel must handle the fields in the same order. Cost is written inline after an int
 * presence flag, while time goes through writeParcelable and readParcelable.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MasterForDeal(

        @SerializedName("id")
        var id: Int = 0,

        @SerializedName("username")
        var title: String? = null,

        @SerializedName("floating")
        var floating: String? = null,

        @SerializedName("cost")
        var cost: Cost? = null,

        @SerializedName("time")
        var time: Time? = null) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(floating)
        // A 0 flag tells createFromParcel to yield a null cost without calling Cost's creator. A 1
        // flag means Cost's fields follow directly.
        if (cost == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cost!!.writeToParcel(dest, flags)
        }
        dest.writeParcelable(time, flags)
    }

    companion object CREATOR : Parcelable.Creator<MasterForDeal> {
        override fun createFromParcel(parcel: Parcel) = MasterForDeal(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Cost.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(MasterForDeal::class.java.classLoader))

        override fun newArray(size: Int) = arrayOfNulls<MasterForDeal>(size)
    }
}
