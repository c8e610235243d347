/*
 * Wraps a page of resources (a link, an optional Resource list and a more flag) in the shared
 * error-plus-data response, and lets that page pass through an Android Parcel. Gson fills the
 * fields by their serialized keys. writeToParcel and the Parcel constructor must handle the fields
 * in the same order, so that CREATOR can rebuild exactly what writeToParcel wrote.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Resource

class ServiceResourcesResponse(error: ApiError, data: ServiceResourcesResponse.ResourcesData) :
    BaseObjectResponse<ServiceResourcesResponse.ResourcesData>(error, data) {
    class ResourcesData(
        @SerializedName("link") val link: String,
        @SerializedName("list") val resources: ArrayList<Resource>? = ArrayList(),
        @SerializedName("more") val more: Boolean
    ) : Parcelable {
        // The list is preceded by a presence flag and then its size
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt().let {
                if (it != 0)
                    parcel.readInt().let { count ->
                        ArrayList<Resource>(count).apply {
                            for (i in 0 until count)
                                add(Resource.CREATOR.createFromParcel(parcel))
                        }
                    }
                else null
            },
            parcel.readInt() != 0
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The link must not be null here, since the reader unwraps it with !!.
            dest.writeString(link)
            if (resources != null) {
                dest.writeInt(1)
                dest.writeInt(resources.size)
                for (res in resources) res.writeToParcel(dest, flags)
            } else dest.writeInt(0)
            dest.writeInt(if(more) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ResourcesData> {
                override fun createFromParcel(parcel: Parcel): ResourcesData = ResourcesData(parcel)
                override fun newArray(size: Int): Array<ResourcesData?> = arrayOfNulls(size)
            }
        }
    }
}
