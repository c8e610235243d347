/*
 * Wraps a prepayment result, made of a float sum and an int id, in the shared error-plus-data
 * response type, and makes that result Parcelable. The sum is written and read before the id, and
 * both methods must keep that order because a Parcel stores values by position.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class SalePrepaymentResponse(error: ApiError, data: SalePrepaymentResponse.PrePaymentData) : BaseObjectResponse<SalePrepaymentResponse.PrePaymentData>(error, data) {
    data class PrePaymentData(
            @SerializedName("sum")
            val sum: Float,
            @SerializedName("id")
            val id: Int
    ) : Parcelable {
        /**
         * Neither field is nullable, so no presence flags are written. This differs from the
         * nullable floats in SaleData.
         */
        constructor(parcel: Parcel) : this(
                parcel.readFloat(),
                parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeFloat(sum)
            parcel.writeInt(id)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PrePaymentData> {
            override fun createFromParcel(parcel: Parcel): PrePaymentData {
                return PrePaymentData(parcel)
            }

            override fun newArray(size: Int): Array<PrePaymentData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
