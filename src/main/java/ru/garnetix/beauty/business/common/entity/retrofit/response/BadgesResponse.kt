/*
 * Types a response whose payload is BadgesData, which holds a map from Int keys to Badges in
 * badgesData. Parcelling carries no badge content: writeToParcel writes one placeholder int, and
 * createFromParcel reads it and then builds a fresh instance.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import android.os.Parcel
import android.os.Parcelable

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Badges
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.Data

class BadgesResponse(error: ApiError, data: BadgesData) : BaseObjectResponse<BadgesResponse.BadgesData>(error, data) {
    class BadgesData() : Data(), Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<BadgesData> {
                override fun createFromParcel(parcel: Parcel): BadgesData {
                    parcel.readInt()
                    return BadgesData()
                }

                override fun newArray(size: Int): Array<BadgesData?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Starts empty and is never parcelled, so a copy restored from a parcel always has an
         * empty map.
         */
        var badgesData = HashMap<Int, Badges>()

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }
}
