/*
 * Holds regions from the "list" JSON key together with the "total" count, and parcels both. The
 * parcel holds the list size, then each Region, then the total. createFromParcel reads them back
 * in that order, so changing only one side misaligns every read after it.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class RegionsData(
    @SerializedName("list") var regions: ArrayList<Region>,
    @SerializedName("total") var count: Int
) : ru.garnetix.beauty.business.common.data.network.entity.Data(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(regions.size)
        regions.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(count)
    }

    companion object CREATOR : Parcelable.Creator<RegionsData> {
        override fun createFromParcel(parcel: Parcel): RegionsData {
            val size = parcel.readInt()
            val regions = ArrayList<Region>(size)
            for (i in 0 until size) {
                regions.add(Region.CREATOR.createFromParcel(parcel))
            }
            // The count is written on its own and does not come from regions.size, so the parcel
            // keeps whatever total the server sent.
            val count = parcel.readInt()
            return RegionsData(regions, count)
        }

        override fun newArray(size: Int): Array<RegionsData?> {
            return arrayOfNulls(size)
        }
    }
}
