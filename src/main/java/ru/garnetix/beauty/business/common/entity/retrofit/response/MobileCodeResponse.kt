/*
 * Response holding mobile codes from the "list" key. Its Parcelable form records only that the
 * object exists, so a MobileCodeData rebuilt from a Parcel always has an empty mobileCodes.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.Data

class MobileCodeResponse(error: ApiError, data: MobileCodeData) : BaseObjectResponse<MobileCodeResponse.MobileCodeData>(error, data) {

    class MobileCodeData : Data() {
        @SerializedName("list")
        val mobileCodes: List<MobileCode> = emptyList()

        // Only a marker is written; the code list is not parcelled
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MobileCodeData> {
            override fun createFromParcel(parcel: Parcel): MobileCodeData {
                // The single marker is read and discarded so that any values written after this
                // object in the same Parcel are read from the right position.
                parcel.readInt()
                return MobileCodeData()
            }

            override fun newArray(size: Int): Array<MobileCodeData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
