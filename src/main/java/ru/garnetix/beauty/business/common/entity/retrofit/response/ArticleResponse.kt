/*
 * Types a response whose payload is ArticleData, five integer fields (id, cashbox_id, date, time
 * and sum) mapped by Gson. ArticleData also implements Parcelable. It writes those five ints in
 * declaration order and reads them back by position.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.Data

class ArticleResponse(error: ApiError, data: ArticleData) : BaseObjectResponse<ArticleResponse.ArticleData>(
    error,
    data
) {
    class ArticleData(
        @SerializedName("id") val id: Int,
        @SerializedName("cashbox_id") val cashboxId: Int,
        @SerializedName("date") val date: Int,
        @SerializedName("time") val time: Int,
        @SerializedName("sum") val sum: Int
    ) : Data(), Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ArticleData> {
                override fun createFromParcel(parcel: Parcel): ArticleData {
                    // The arguments are positional and all Int, so this order must match
                    // writeToParcel exactly; swapping date and time here would transpose the two
                    // values without any error.
                    return ArticleData(
                        parcel.readInt(), parcel.readInt(), parcel.readInt(),
                        parcel.readInt(), parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<ArticleData?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Returns 0 because no field is a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Five ints go into the parcel, so each instance takes 20 bytes of data, laid out in this
         * order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeInt(cashboxId)
            parcel.writeInt(date)
            parcel.writeInt(time)
            parcel.writeInt(sum)
        }
    }
}
