/*
 * Holds one global config file URL with its priority, and DNSConfig.createFilesList reads only the
 * URL.
 */
package ru.garnetix.beauty.business.common.data.remote.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class GlobalConfig(
	@SerializedName("url") val url: String,
	@SerializedName("priority") val priority: Int
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * The Creator reads the URL and then the priority as constructor arguments in that order, so
	 * the write order here must stay the same.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(url)
		dest.writeInt(priority)
	}

	class Creator : Parcelable.Creator<GlobalConfig> {
		override fun createFromParcel(parcel: Parcel): GlobalConfig {
			return GlobalConfig(
				parcel.readString()!!,
				parcel.readInt()
			)
		}

		override fun newArray(size: Int): Array<GlobalConfig?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<GlobalConfig> = Creator()
	}
}
