/*
 * Bonus program level data that Gson fills from JSON through the SerializedName keys and that
 * moves between Android components as a Parcelable.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 *     Уровень бонусной программы
 */
data class Level(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("cashback")
    var cashback: Int = 0,
    @SerializedName("more")
    var more: Int = 0,
    @SerializedName("check")
    var check: Float = 0f
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Fields go out in the fixed order id, cashback, more, check, and createFromParcel reads them
     * back by position, so the two methods must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(cashback)
        dest.writeInt(more)
        dest.writeFloat(check)
    }

    companion object CREATOR : Parcelable.Creator<Level> {
        override fun createFromParcel(parcel: Parcel): Level {
            return Level(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
            )
        }

        override fun newArray(size: Int): Array<Level?> = arrayOfNulls(size)
    }

}
