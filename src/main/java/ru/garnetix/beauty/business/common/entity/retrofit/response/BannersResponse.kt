/*
 * Types a response whose payload is BannersData, a nullable list of entity.banner.Banner that Gson
 * reads from the list key. BannersData parcels itself by hand. writeToParcel and createFromParcel
 * must agree on a presence flag, then a count, then each banner in turn. The bytes for each item
 * are handled by the entity Banner's own writeToParcel and CREATOR.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.Data

class BannersResponse(error: ApiError, data: BannersData) : BaseObjectResponse<BannersResponse.BannersData>(error, data) {

    /**
     * The entity Banner is fully qualified because this package declares its own Banner class with
     * the same simple name.
     */
    class BannersData(
        @SerializedName("list")
        val banners: List<ru.garnetix.beauty.business.common.entity.banner.Banner>?
    ) : Data(), Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<BannersData> {
                override fun createFromParcel(parcel: Parcel): BannersData {
                    // Presence flag, then size, then the items without per-item markers
                    val list: ArrayList<ru.garnetix.beauty.business.common.entity.banner.Banner>?
                    if (parcel.readInt() == 0) {
                        list = null
                    } else {
                        val size = parcel.readInt()
                        list = ArrayList(size)
                        for (i in 0 until size) {
                            list.add(ru.garnetix.beauty.business.common.entity.banner.Banner.CREATOR.createFromParcel(parcel))
                        }
                    }
                    return BannersData(list)
                }

                override fun newArray(size: Int): Array<BannersData?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * For two banners this writes 1, then 2, then each banner's fields; an empty list writes 1
         * and 0, and reads back as an empty list, not null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (banners == null) {
                parcel.writeInt(0)
                return
            }
            parcel.writeInt(1)
            parcel.writeInt(banners.size)
            for (banner in banners) {
                banner.writeToParcel(parcel, flags)
            }
        }
    }
}
