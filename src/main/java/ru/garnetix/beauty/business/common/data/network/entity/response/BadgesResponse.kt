/*
 * Typed response whose BadgesData payload holds a map from Int keys to Badges. BadgesData
 * implements Parcelable by hand: writeToParcel and the Creator exchange one int only, so an object
 * read back from a parcel always starts with an empty map.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.Data
import ru.garnetix.beauty.business.common.entity.Badges

class BadgesResponse(error: ApiError, data: BadgesData) : BaseObjectResponse<BadgesResponse.BadgesData>(error, data) {

    class BadgesData : Data(), Parcelable {
        /**
         * With no SerializedName, Gson reads this from the JSON key badgesData and converts that
         * object's string keys to Int.
         */
        var badgesData: HashMap<Int, Badges> = HashMap()
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, p1: Int) {
            // The write puts exactly one int in the parcel, and createFromParcel reads exactly
            // one. If these drift apart, every value after this object in the same parcel is read
            // from the wrong position.
            parcel.writeInt(1)
        }

        // The map is not parcelled; only a marker value is read back
        class Creator : Parcelable.Creator<BadgesData> {
            override fun createFromParcel(parcel: Parcel): BadgesData {
                // The value is read and discarded only to move the parcel position past this
                // object.
                parcel.readInt()
                return BadgesData()
            }

            override fun newArray(size: Int): Array<BadgesData?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BadgesData> = Creator()
        }
    }
}
