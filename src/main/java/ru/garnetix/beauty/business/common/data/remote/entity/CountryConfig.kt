/*
 * Holds one country's DNS settings, which Gson reads from JSON through the serialized names, and
 * flattens them into an Android Parcel so that DNSConfig can carry a list of them. Writing and the
 * Creator's reading must use the same field order.
 */
package ru.garnetix.beauty.business.common.data.remote.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class CountryConfig(
	@SerializedName("country") val country: String,
	@SerializedName("default_dns") val defaultDns: String,
	@SerializedName("list") val list: List<Dns>
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Writes the entry count before the entries so that createFromParcel knows how many Dns
	 * records to read back.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(country)
		dest.writeString(defaultDns)
		dest.writeInt(list.size)
		list.forEach {
			it.writeToParcel(dest, flags)
		}
	}

	class Creator : Parcelable.Creator<CountryConfig> {
		override fun createFromParcel(parcel: Parcel): CountryConfig {
			val country = parcel.readString()!!
			val defaultDns = parcel.readString()!!
			val listSize = parcel.readInt()
			val list = ArrayList<Dns>(listSize)
			for (i in 0 until listSize) {
				list += Dns.CREATOR.createFromParcel(parcel)
			}

			return CountryConfig(
				country,
				defaultDns,
				list
			)
		}

		override fun newArray(size: Int): Array<CountryConfig?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CountryConfig> = Creator()
	}
}
