/*
 * Holds one DNS address with its priority, parsed by Gson and stored in a Parcel as a string then
 * an int. createFromParcel reads them in that order and throws if the string is null.
 */
package ru.garnetix.beauty.business.common.data.remote.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Dns(
	@SerializedName("dns") val dns: String,
	@SerializedName("priority") val priority: Int
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(dns)
		dest.writeInt(priority)
	}

	class Creator : Parcelable.Creator<Dns> {
		override fun createFromParcel(parcel: Parcel): Dns {
			return Dns(
				parcel.readString()!!,
				parcel.readInt()
			)
		}

		override fun newArray(size: Int): Array<Dns?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Dns> = Creator()
	}
}
