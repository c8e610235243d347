/*
 * Wraps the list of payments for a sale in the shared error-plus-data response type. PaymentList
 * binds the JSON key list to payments. Each SalePaymentInfo holds an id, a sum, a date and a type,
 * and can be sent through a Parcel in the fixed order id, sum, date, type. That order must match
 * between the constructor and writeToParcel, because a Parcel has no field names.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class SalePaymentsListInfoResponse(error: ApiError, data: SalePaymentsListInfoResponse.PaymentList) : BaseObjectResponse<SalePaymentsListInfoResponse.PaymentList>(error, data) {
    data class PaymentList(
            @SerializedName("list")
            val payments: ArrayList<SalePaymentInfo>
    )

    data class SalePaymentInfo(
            @SerializedName("id")
            val id: Long,
            @SerializedName("total_sum")
            val sum: Float,
            @SerializedName("date")
            val date: String,
            @SerializedName("type")
            val type: String
    ) : Parcelable {
        /**
         * Both strings are unwrapped with !!, so a Parcel that holds a null date or type makes
         * reading throw NullPointerException instead of building the object.
         */
        constructor(parcel: Parcel) : this(
                parcel.readLong(),
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeFloat(sum)
            parcel.writeString(date)
            parcel.writeString(type)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SalePaymentInfo> {
            override fun createFromParcel(parcel: Parcel): SalePaymentInfo {
                return SalePaymentInfo(parcel)
            }

            override fun newArray(size: Int): Array<SalePaymentInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
