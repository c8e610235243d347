/*
 * Holds four permission flags parsed from JSON through Gson names and passes them between Android
 * components as a Parcelable. Each flag travels as an int, 1 for true and 0 for false, in a fixed
 * order that the nested creator reads back by position.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AccessRules(
    @SerializedName("show")
    var show: Boolean = false,

    @SerializedName("insert")
    var insert: Boolean = false,

    @SerializedName("update")
    var update: Boolean = false,

    @SerializedName("delete")
    var delete: Boolean = false
) : Parcelable {

    /**
     * The no-argument constructor grants every permission, unlike the primary constructor whose
     * defaults are all false.
     */
    constructor() : this(true, true, true, true)

    /**
     * show is not checked here, so rules where only show is true still count as read-only.
     */
    val readOnly: Boolean
        get() = !insert && !update && !delete

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (show) 1 else 0)
        dest.writeInt(if (insert) 1 else 0)
        dest.writeInt(if (update) 1 else 0)
        dest.writeInt(if (delete) 1 else 0)
    }

    class Creator : Parcelable.Creator<AccessRules> {
        override fun createFromParcel(parcel: Parcel): AccessRules {
            return AccessRules(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AccessRules?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccessRules> = Creator()
    }
}
