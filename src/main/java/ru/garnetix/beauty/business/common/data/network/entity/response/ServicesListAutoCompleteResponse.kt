/*
 * Carries autocomplete suggestions for services as a list of ServiceData items (id, name, insert),
 * each of which is Parcelable. servicesNames pulls out the names. The Parcel constructor reads the
 * fields in the same order that writeToParcel writes them.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse
import ru.garnetix.beauty.business.common.data.network.entity.Data

class ServicesListAutoCompleteResponse(error: ApiError, data: List<ServicesListAutoCompleteResponse.ServiceData>) :
    BaseArrayResponse<ServicesListAutoCompleteResponse.ServiceData>(error, data) {
    /**
     * Keeps the list order and gives one name per item; an empty data list gives an empty result.
     */
    fun servicesNames(): ArrayList<String> = data.map { it.name } as ArrayList<String>

    class ServiceData(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("insert") val insert: String
    ) : Data(), Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(name)
            parcel.writeString(insert)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ServiceData> {
                override fun createFromParcel(parcel: Parcel) = ServiceData(parcel)
                override fun newArray(size: Int): Array<ServiceData?> = arrayOfNulls(size)
            }
        }
    }
}
