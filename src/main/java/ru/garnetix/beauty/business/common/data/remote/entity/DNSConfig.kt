/*
 * Describes the downloaded DNS configuration: default inbound and outbound DNS, per-country DNS
 * lists and global config file URLs. From these it builds the ordered lists of DNS servers and
 * files still to try. Parceling writes each nested list as a size followed by its items, and the
 * Creator reads them back in the same order.
 */
package ru.garnetix.beauty.business.common.data.remote.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.LinkedHashSet

import ru.garnetix.beauty.business.common.data.preferences.PreferencesImpl
import ru.garnetix.beauty.business.common.preferences.Preferences

class DNSConfig(
	@SerializedName("version") val version: Int,
	@SerializedName("default_in") val defaultIn: String,
	@SerializedName("default_out") val defaultOut: String,
	@SerializedName("dns_configs") val dnsConfigs: List<CountryConfig>,
	@SerializedName("global_configs") var globalConfigs: List<GlobalConfig>
) : Parcelable {

	/**
	 * Builds an ordered list without duplicates: the saved DNS first, then defaultIn, then the DNS
	 * entries of the country whose code matches the checked country code in lowercase, in list
	 * order, then defaultOut. For saved "a", defaultIn "a", country list "b","a" and defaultOut
	 * "c", the result is a, b, c. If no country matches, that part adds nothing.
	 */
	fun createDnsList(): ArrayList<String> {
		val dnsList: LinkedHashSet<String> = LinkedHashSet()

		val currentDns = PreferencesImpl.getInstance().getDns()
		dnsList += currentDns

		val defaultDns = defaultIn
		dnsList += defaultDns

		dnsList += dnsConfigs.find {
			it.country == Preferences.getInstance().getCheckedCountryCode().lowercase()
		}?.list?.map {
			it.dns
		}.orEmpty()

		dnsList += defaultOut

		return ArrayList(dnsList)
	}

	/**
	 * Keeps the order of globalConfigs and skips only URLs already in alreadyCheckedFiles, so an
	 * empty result means none is left to check.
	 */
	fun createFilesList(alreadyCheckedFiles: ArrayList<String>): ArrayList<String> {
		val filesList = ArrayList<String>()

		globalConfigs.forEach {
			if (!alreadyCheckedFiles.contains(it.url)) {
				filesList += it.url
			}
		}

		return filesList
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(version)
		dest.writeString(defaultIn)
		dest.writeString(defaultOut)
		dest.writeInt(dnsConfigs.size)
		dnsConfigs.forEach {
			it.writeToParcel(dest, flags)
		}
		dest.writeInt(globalConfigs.size)
		globalConfigs.forEach {
			it.writeToParcel(dest, flags)
		}
	}

	class Creator : Parcelable.Creator<DNSConfig> {
		override fun createFromParcel(parcel: Parcel): DNSConfig {
			val version = parcel.readInt()
			val defaultIn = parcel.readString()!!
			val defaultOut = parcel.readString()!!

			val dnsListSize = parcel.readInt()
			val dnsList = ArrayList<CountryConfig>(dnsListSize)
			for (i in 0 until dnsListSize) {
				dnsList += CountryConfig.CREATOR.createFromParcel(parcel)
			}

			val globalConfigsSize = parcel.readInt()
			val globalConfigs = ArrayList<GlobalConfig>(globalConfigsSize)
			for (i in 0 until globalConfigsSize) {
				globalConfigs += GlobalConfig.CREATOR.createFromParcel(parcel)
			}

			return DNSConfig(
				version,
				defaultIn,
				defaultOut,
				dnsList,
				globalConfigs
			)
		}

		override fun newArray(size: Int): Array<DNSConfig?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<DNSConfig> = Creator()
	}
}
