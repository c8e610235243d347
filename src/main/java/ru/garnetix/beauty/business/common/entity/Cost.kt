/*
 * Carries a price amount with a floating flag, which Gson reads from the keys value and floating
 * and which is passed between Android components as a Parcelable.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Cost(
    @SerializedName("value") var value: Float = 0f,
    @SerializedName("floating") var isFloating: Boolean = false,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(value)
        // The flag is written as 1 or 0, and createFromParcel reads it back in the same position,
        // treating any nonzero int as true.
        parcel.writeInt(if (isFloating) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Cost> {
        override fun createFromParcel(parcel: Parcel): Cost {
            return Cost(
                    value = parcel.readFloat(),
                    isFloating = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Cost?> {
            return arrayOfNulls(size)
        }
    }

}
