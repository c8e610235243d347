/*
 * Models a sphere with its category list, filled by Gson and carried between Android components as
 * a Parcelable. uIDescription turns the categories into one display string. Parceling writes the
 * four strings, then a presence flag for the list, then its size and each SphereCategory through
 * its own writeToParcel, and createFromParcel reads them back in that order.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Sphere(
    @SerializedName("id") var id: String = "",
    @SerializedName("name") var name: String = "",
    @SerializedName("value") var value: String = "",
    @SerializedName("icon") var icon: String = "",
    @SerializedName("list") var categories: ArrayList<SphereCategory>? = arrayListOf()
) : Parcelable {

    /**
     * Joins category names with ", " and adds no trailing separator, so names A, B and C give "A,
     * B, C". A null or empty list gives "", and a null name is appended as the text "null".
     */
    val uIDescription: String
        get() {
            val descriptionBuilder = StringBuilder()
            categories?.forEachIndexed { i, category ->
                if (i != categories?.lastIndex) descriptionBuilder.append("${category.name}, ")
                else descriptionBuilder.append(category.name)
            }
            return descriptionBuilder.toString()
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sphere> = object : Parcelable.Creator<Sphere> {
            // The four strings are asserted non-null because only non-nullable fields were
            // written. A flag of 0 restores a null list; otherwise the following count decides how
            // many categories are rebuilt.
            override fun createFromParcel(parcel: Parcel): Sphere = Sphere(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null
                        else {
                            ArrayList<SphereCategory>().apply {
                                repeat(parcel.readInt()) { add(SphereCategory.CREATOR.createFromParcel(parcel)) }
            }
                        })

            override fun newArray(size: Int): Array<Sphere?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(value)
        dest.writeString(icon)
        // Writing 0 for a null list and 1 for a present one keeps null distinct from an empty list
        // after the round trip.
        if (categories == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(categories!!.size)
            for (c in categories!!) c.writeToParcel(dest, flags)
        }
    }
}
