/*
 * Holds the city_id value that Gson maps into id, and lets it cross Android parcels as a single
 * int.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.data.network.entity.Data

class AddCityData(
    @SerializedName("city_id")
    var id: Int
) : Data(), Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AddCityData> {
            override fun createFromParcel(parcel: Parcel): AddCityData {
                // Reads the one int that writeToParcel wrote; any field added later must be
                // written and read in the same order.
                return AddCityData(parcel.readInt())
            }

            override fun newArray(size: Int): Array<AddCityData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
    }
}
