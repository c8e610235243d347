/*
 * Holds one background as a Gson-mapped, Parcelable value; writeToParcel writes the four fields in
 * declaration order and the nested Creator reads them back in that same order, so both sides must
 * change together.
 */
package ru.garnetix.beauty.business.common.entity.certificate

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Background(
        var default: String? = null,
        val id: String,
        val blocked: String = "0",
        @SerializedName("image_url")
        val imageUrl: String?
) : Parcelable {

    /**
     * Only the exact string "1" counts as blocked; "0" or any other value reads as unblocked.
     */
    fun isBackgroundBlocked(): Boolean = blocked == "1"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(default)
        dest.writeString(id)
        dest.writeString(blocked)
        dest.writeString(imageUrl)
    }

    class Creator : Parcelable.Creator<Background> {
        override fun createFromParcel(parcel: Parcel): Background {
            // id and blocked are read with !!, relying on the writer having stored non-null
            // strings there.
            return Background(parcel.readString(), parcel.readString()!!, parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<Background?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Background> = Creator()
    }
}
