/*
 * Models the reply to a payment save as a success flag, optional sale and payment ids, and
 * optional configuration URL and alert text, and makes it Parcelable. Each nullable Long is
 * written as an int presence marker, followed by the value only when it is present. CREATOR reads
 * that same sequence in the same field order.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class PaymentSaveResponse(
        error: ApiError,
        data: PaymentData
) : BaseObjectResponse<PaymentSaveResponse.PaymentData>(error, data) {

    data class PaymentData(
            @SerializedName("success")
            val success: Boolean,
            @SerializedName("sale_id")
            val saleId: Long?,
            @SerializedName("payment_id")
            val paymentId: Long?,
            @SerializedName("configuration_url")
            val configurationUrl: String?,
            @SerializedName("alert_text")
            val alertText: String?
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PaymentSaveResponse.PaymentData> = object : Parcelable.Creator<PaymentSaveResponse.PaymentData> {
                override fun createFromParcel(parcel: Parcel): PaymentData {
                    return PaymentData(
                            parcel.readInt() != 0,
                            if (parcel.readInt() == 0) null else parcel.readLong(),
                            if (parcel.readInt() == 0) null else parcel.readLong(),
                            parcel.readString(),
                            parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<PaymentData?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (success) 1 else 0)
            // If saleId is null, only a 0 is written. If saleId is 42, a 1 is written and then
            // 42L. The reader checks the marker before deciding whether to read a long.
            if (saleId == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeLong(saleId)
            }
            if (paymentId == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeLong(paymentId)
            }
            // writeString accepts null, and readString gives it back as null, so these two
            // optional strings need no marker.
            parcel.writeString(configurationUrl)
            parcel.writeString(alertText)
        }

    }

}
