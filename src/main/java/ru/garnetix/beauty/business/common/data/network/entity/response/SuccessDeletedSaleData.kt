/*
 * Carries a success code and optional message from a sale deletion and makes them Parcelable.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.data.network.entity.Data

class SuccessDeletedSaleData(
    @SerializedName("success")
    val successCode: Int,
    @SerializedName("message")
    val message: String?
) : Data(), Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes the code and then the message; createFromParcel reads them back in this same order,
     * so both must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(successCode)
        dest.writeString(message)
    }

    class Creator : Parcelable.Creator<SuccessDeletedSaleData> {
        override fun createFromParcel(parcel: Parcel): SuccessDeletedSaleData {
            return SuccessDeletedSaleData(parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SuccessDeletedSaleData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SuccessDeletedSaleData> = Creator()
    }
}
