/*
 * Holds the per-category client counts returned by the server, read from JSON by Gson and carried
 * through a Parcel as eight ints. The parcel stores no field names, so writeToParcel and
 * createFromParcel must use the same field order. getStatistic turns this snapshot into a
 * ClientStatistic.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.client.ClientStatistic
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class ClientsStatisticsResponse(
    error: ApiError,
    data: Statistics
) : BaseObjectResponse<ClientsStatisticsResponse.Statistics>(error, data) {

    data class Statistics(
        @SerializedName("novisit") var noVisit: Int,
        @SerializedName("blacklist") var blackCount: Int,
        @SerializedName("new") var new: Int,
        @SerializedName("regular") var regular: Int,
        @SerializedName("sleeping") var sleeping: Int,
        @SerializedName("missing") var missing: Int,
        @SerializedName("deleted") var deleted: Int,
        @SerializedName("fee") var fee: Int
    ): Parcelable {
        /**
         * Builds a new ClientStatistic from this object on every call, and nothing is cached.
         */
        fun getStatistic() = ClientStatistic(this)

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(noVisit)
            dest.writeInt(blackCount)
            dest.writeInt(new)
            dest.writeInt(regular)
            dest.writeInt(sleeping)
            dest.writeInt(missing)
            dest.writeInt(deleted)
            dest.writeInt(fee)
        }

        companion object CREATOR : Parcelable.Creator<Statistics> {
            override fun createFromParcel(parcel: Parcel): Statistics {
                // Kotlin evaluates arguments left to right, so the first int read goes to noVisit
                // and the eighth to fee, matching the order in which writeToParcel wrote them.
                return Statistics(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<Statistics?> {
                return arrayOfNulls(size)
            }
        }

    }
}
