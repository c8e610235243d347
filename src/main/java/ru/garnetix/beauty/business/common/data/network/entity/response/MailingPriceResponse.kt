/*
 * Holds a mailing price reply: an ApiError plus a MailingPriceInfo that Gson fills from the
 * count_recipients and total_price keys, with Kotlin defaults of zero. MailingPriceInfo is
 * Parcelable, and it also turns both numbers into display text, the count through a string
 * resource and the price with the checked project's currency.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class MailingPriceResponse (
    error: ApiError,
    data: MailingPriceInfo
): BaseObjectResponse<MailingPriceResponse.MailingPriceInfo>(error, data) {

    data class MailingPriceInfo(
        @SerializedName("count_recipients")
        val recipientsCount: Int = 0,
        @SerializedName("total_price")
        val totalPrice: Float = 0f
    ): Parcelable{
        /**
         * Reads in the exact order that writeToParcel writes: the count, then the price. A change
         * to one side must be matched on the other.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readFloat()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(recipientsCount)
            parcel.writeFloat(totalPrice)
        }

        override fun describeContents(): Int {
            return 0
        }

        fun getUIRecipientsCount(): String{
            return App.getStr(
                R.string.receivers_count,
                recipientsCount.toString()
            )
        }

        /**
         * Joins the price and the currency abbreviation with a space, so 150.5 gives "150.5 "
         * followed by the abbreviation. A null abbreviation leaves only the trailing space.
         */
        fun getUITotalPrice(): String{
            return totalPrice.toString() + " " + (Repository.getInstance().getCheckedProject().currency.abbr ?: "")
        }

        companion object CREATOR : Parcelable.Creator<MailingPriceInfo> {
            override fun createFromParcel(parcel: Parcel): MailingPriceInfo {
                return MailingPriceInfo(parcel)
            }

            override fun newArray(size: Int): Array<MailingPriceInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
