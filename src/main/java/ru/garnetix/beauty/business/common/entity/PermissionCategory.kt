/*
 * Describes a permission category with optional access rules and nested permission items, filled
 * by Gson and passed as a Parcelable. writeToParcel and CREATOR.createFromParcel share one field
 * order, and each nullable nested value is preceded by a 0/1 presence flag. isAllowed is derived
 * from access and is not written to the parcel, so it is recomputed whenever an object is rebuilt.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PermissionCategory(
        @SerializedName("id") var id: Int,
        @SerializedName("title") var title: String,
        @SerializedName("require_master") var requireMaster: Boolean,
        @SerializedName("access") val access: AccessRules? = null,
        @SerializedName("roles") val items: ArrayList<PermissionItem>?
) : Parcelable {

    /**
     * Computed once from access.insert; a later assignment is lost after a parcel round trip
     * because the rebuilt object recomputes it.
     */
    var isAllowed = access != null && access.insert

    override fun toString() = title

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        // Stores the Boolean as an int; on reading, any nonzero value becomes true.
        dest.writeInt(if (requireMaster) 1 else 0)

        if (access == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            access.writeToParcel(dest, flags)
        }

        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            items.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PermissionCategory> {
        override fun createFromParcel(parcel: Parcel): PermissionCategory {
            val id = parcel.readInt()
            val title = parcel.readString()!!
            val requireMaster = parcel.readInt() != 0
            // Reads the presence flag, then lets AccessRules.CREATOR consume exactly the bytes
            // that access.writeToParcel produced.
            val access: AccessRules? = if (parcel.readInt() == 0) {
                null
            } else {
                AccessRules.CREATOR.createFromParcel(parcel)
            }

            // Follows the same flag, size and elements scheme as the writer; a size of zero yields
            // an empty list, which is distinct from the null case.
            val items: ArrayList<PermissionItem>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<PermissionItem>(size).apply {
                    repeat(size) {
                        add(PermissionItem.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            return PermissionCategory(
                    id, title, requireMaster, access, items
            )
        }

        override fun newArray(size: Int ): Array<PermissionCategory?> {
            return arrayOfNulls(size)
        }
    }
}
