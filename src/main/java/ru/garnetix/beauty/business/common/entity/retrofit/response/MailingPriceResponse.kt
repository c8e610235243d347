/*
 * Carries the recipient count and total price of a mailing. The object can be passed between
 * Android components as a Parcelable and formatted as display text. The parcel constructor and
 * writeToParcel must agree on the same order: an Int, then a Float.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class MailingPriceResponse(error: ApiError, data: MailingPriceInfo) : BaseObjectResponse<MailingPriceResponse.MailingPriceInfo>(error, data) {

    data class MailingPriceInfo(
        @SerializedName("count_recipients") val recipientsCount: Int = 0,
        @SerializedName("total_price") val totalPrice: Float = 0F
    ) : Parcelable {

        /**
         * Reads the fields in the order writeToParcel wrote them; swapping either side would mix
         * up the count and the price.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readFloat()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(recipientsCount)
            dest.writeFloat(totalPrice)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Puts the count, turned into text, into the receivers_count string resource through
         * App.getStr.
         */
        fun getUIRecipientsCount(): String {
            return App.getStr(R.string.receivers_count, recipientsCount.toString())
        }

        /**
         * Reads currency.abbr from the project checked in Repository.instance, so the text depends
         * on that shared state. For example, 150.0 with abbr RUB gives "150.0 RUB"; a null abbr
         * leaves "150.0 " with a trailing space.
         */
        fun getUITotalPrice(): String {
            val abbr = Repository.instance.checkedProject.currency.abbr
            return "" + totalPrice + " " + (abbr ?: "")
        }

        companion object CREATOR : Parcelable.Creator<MailingPriceInfo> {
            override fun createFromParcel(parcel: Parcel): MailingPriceInfo {
                return MailingPriceInfo(
                    parcel
                )
            }

            override fun newArray(size: Int): Array<MailingPriceInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
