/*
 * Types a response whose payload is a nested SourceData holding a string id and name. Gson fills
 * SourceData from the id and name keys. Its Parcelable methods write id and then name as two
 * strings, and read them back in that same order.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.Data

class AddSourceResponse(error: ApiError, data: SourceData) :
    BaseObjectResponse<AddSourceResponse.SourceData>(error, data) {
    class SourceData(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String
    ) : Data(), Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SourceData> {
                override fun createFromParcel(parcel: Parcel): SourceData {
                    // Both !! rely on writeToParcel having written non-null strings, and reading
                    // name before id would swap the two values.
                    return SourceData(parcel.readString()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<SourceData?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
        }
    }
}
