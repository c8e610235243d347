/*
 * Maps a salary-scheme config from JSON and makes it Parcelable. writeToParcel and
 * Creator.createFromParcel must keep the same field order: id, active, companyId, beginDate.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Config(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("is_active") val active: Boolean = false,
    @SerializedName("company_id") val companyId: Int = 0,
    @SerializedName("begin_date") val beginDate: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // active travels as an int, 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (active) 1 else 0)
        dest.writeInt(companyId)
        dest.writeString(beginDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Config> = Creator()
    }

    class Creator : Parcelable.Creator<Config> {
        override fun createFromParcel(parcel: Parcel): Config {
            return Config(
                id = parcel.readInt(),
                active = parcel.readInt() != 0,
                companyId = parcel.readInt(),
                beginDate = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Config?> {
            return arrayOfNulls(size)
        }
    }
}
