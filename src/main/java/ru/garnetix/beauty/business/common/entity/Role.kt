/*
 * Describes a role with its default parameters and optional access parameters, mapped from JSON by
 * the Gson keys and passed around as a Parcelable. writeToParcel and the parcel constructor must
 * agree on one field order. defaultParams is never null and is written as its size followed by
 * each item. accessParams is written with a presence flag first. isChecked is declared in the
 * body, so it is left out of equals, hashCode and copy, is not parceled, and comes back false
 * after unparceling.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Role(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("name") var name: String? = null,
    @SerializedName("value") var value: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("bindWorker") var bindWorker: Int = 0,
    @SerializedName("usedAccess") var usedAccess: Int = 0,
    @SerializedName("default_params") var defaultParams: ArrayList<DefaultParams> = arrayListOf(),
    @SerializedName("access_params") var accessParams: ArrayList<RoleParams>? = null,
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Role> = object : Parcelable.Creator<Role> {
            override fun createFromParcel(parcel: Parcel): Role {
                return Role(parcel)
            }

            override fun newArray(size: Int): Array<Role?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        arrayListOf<DefaultParams>().apply {
            // No presence flag is read here, because defaultParams is never null, and a size of 0
            // yields an empty list.
            val size = parcel.readInt()
            // Indices run from 0 to size-1, so add at index is the same as appending in read
            // order.
            repeat(size) { index ->
                add(index, DefaultParams.CREATOR.createFromParcel(parcel))
            }
        },
        // Presence flag, then size followed by items
        if (parcel.readInt() != 0) ArrayList<RoleParams>().apply {
            repeat(parcel.readInt()) { add(RoleParams.CREATOR.createFromParcel(parcel)) }
        }
        else null
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(value)
        parcel.writeString(description)
        parcel.writeInt(bindWorker)
        parcel.writeInt(usedAccess)
        // The count is written with no presence flag before it, which matches the plain size read
        // in the constructor.
        parcel.writeInt(defaultParams.size)
        defaultParams.forEach {
            it.writeToParcel(parcel, flags)
        }
        // Null writes only 0, while a list writes 1, its size and then each item, so an empty list
        // reads back as empty, not null.
        if (accessParams == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(accessParams!!.size)
            accessParams!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * This is local state only: it is not written to the parcel and it does not affect data class
     * equality.
     */
    var isChecked: Boolean = false
}
