/*
 * Holds a countable category whose title and plural name Gson may read from several alternate
 * keys. Every constructor field is parcelled in declaration order. Unlike Category, the selection
 * flag here is a constructor property, so it takes part in equality, hashCode and copy.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CategoryCountedNM(
    @SerializedName("id") var id: Int = 0,
    @SerializedName(value = "name", alternate = ["value", "title"]) var title: String? = null,
    @SerializedName(value = "name_for_many", alternate = ["title_for_many"]) var singleName: String? = null,
    @SerializedName("count") val count: Int = 0,
    var isSelected: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(singleName)
        dest.writeInt(count)
        // The flag is written as an int rather than a byte; createFromParcel reads any nonzero int
        // as true.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryCountedNM> {
        override fun createFromParcel(parcel: Parcel): CategoryCountedNM {
            return CategoryCountedNM(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CategoryCountedNM?> {
            return arrayOfNulls(size)
        }
    }
}
