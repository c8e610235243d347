/*
 * Carries an id and a message that Gson maps from the response, and flattens them into a Parcel as
 * an int followed by a string.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.data.network.entity.Data

class AddEditResourceData(
    @SerializedName("id")
    var id: Int,
    @SerializedName("message")
    var message: String
) : Data(), Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AddEditResourceData> {
            override fun createFromParcel(parcel: Parcel): AddEditResourceData {
                // Reads id and then message, in the order writeToParcel wrote them; the !! assumes
                // the message that was written was not null.
                return AddEditResourceData(parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<AddEditResourceData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(message)
    }
}
