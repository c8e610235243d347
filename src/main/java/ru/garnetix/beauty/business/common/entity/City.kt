package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * A city of the company's address: its id, name, region and the full city label.
 */
data class City(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("region") val region: String? = null,
    @SerializedName("city") val city: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<City> {
            override fun createFromParcel(parcel: Parcel) = City(
                id = parcel.readInt(),
                name = parcel.readString(),
                region = parcel.readString(),
                city = parcel.readString()
            )

            override fun newArray(size: Int): Array<City?> = arrayOfNulls(size)
        }
    }

    /**
     * Order must match createFromParcel: id, name, region, city.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(region)
        dest.writeString(city)
    }

    override fun describeContents() = 0
}
