/*
 * Carries the list of mobile codes from the "list" JSON key with an ApiError in the shared
 * object-response base. Its parcel form is a single int: writeToParcel writes it, and
 * createFromParcel consumes it before building a fresh MobileCodeData.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.Data
import ru.garnetix.beauty.business.common.entity.MobileCode

class MobileCodeResponse(error: ApiError,
                         data: MobileCodeData): BaseObjectResponse<MobileCodeResponse.MobileCodeData>(error, data) {
    class MobileCodeData: Data(), Parcelable {

        /**
         * Gson builds the object through the no-arg constructor, so this stays an empty list when
         * the JSON has no "list" key.
         */
        @SerializedName("list")
        val mobileCodes: List<MobileCode> = emptyList()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<MobileCodeData> {
            override fun createFromParcel(parcel: Parcel): MobileCodeData {
                // The value is discarded, but reading it keeps the parcel position aligned with
                // the one int written.
                parcel.readInt()
                return MobileCodeData()
            }

            override fun newArray(size: Int): Array<MobileCodeData?> = arrayOfNulls(size)
        }
    }

}
