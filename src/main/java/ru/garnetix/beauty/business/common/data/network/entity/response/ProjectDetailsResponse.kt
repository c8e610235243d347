/*
 * Holds the "company_info" array as a list of DetailItem, which defaults to an empty list, and
 * makes it Parcelable. writeToParcel writes the item count and then each item through
 * writeParcelable. CREATOR reads that count and then the same number of items through
 * readParcelable, using the DetailData class loader to resolve each stored class.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.DetailItem

class ProjectDetailsResponse(error: ApiError, data: DetailData) : BaseObjectResponse<ProjectDetailsResponse.DetailData>(error, data) {
    data class DetailData(
            @SerializedName("company_info")
            val list: List<DetailItem> = mutableListOf()
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DetailData> = object : Parcelable.Creator<DetailData> {
                override fun createFromParcel(parcel: Parcel): DetailData {
                    val list: MutableList<DetailItem?> = mutableListOf()
                    val size = parcel.readInt()

                    for (x in 0 until size) {
                        list.add(parcel.readParcelable(DetailData::class.java.classLoader))
                    }
                    // Items are read as written; no null filtering is applied
                    @Suppress("UNCHECKED_CAST")
                    return DetailData(list as List<DetailItem>)
                }

                override fun newArray(size: Int): Array<DetailData?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(list.size)
            // writeParcelable records each item's class name before its data, which is why the
            // reader needs a class loader and reads the items one by one in this order.
            list.forEach { parcel.writeParcelable(it, flags) }
        }
    }
}
