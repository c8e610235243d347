/*
 * Holds a business profile that Gson fills from JSON through the SerializedName keys, and that is
 * passed between Android components as a hand-written Parcelable. Several read-only views are
 * derived from the raw fields: an address string whose part order depends on the country's mobile
 * code from Preferences, a schedule string that groups days sharing the same hours, and a
 * seven-day week padded with days off. writeToParcel and CREATOR.createFromParcel must stay in the
 * same field order. Each nullable field is written after a 0/1 presence int, and each list after
 * its size. The nested Country, ProfileBackground and WorkTime types write their own parcel
 * layouts, which Profile embeds inline.
 */
package ru.garnetix.beauty.business.common.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AmPmUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope

/**
 * JSON keys and property names differ in places: street and house land in line1 and line2, and
 * gallery and workersGallery land in interior and examples. categories is the only constructor
 * parameter without a default, so every direct constructor call must pass a list.
 */
data class Profile(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("city")
    var city: City? = null,

    @SerializedName("phones")
    val phones: ArrayList<String>? = null,

    @SerializedName("street")
    var line1: String? = null,

    @SerializedName("house")
    var line2: String? = null,

    @SerializedName("zipcode")
    var zipCode: String? = null,

    @SerializedName("client_lang")
    var clientNotificationLang: Lang? = null,

    @SerializedName("employee_lang")
    var employeeNotificationLang: Lang? = null,

    @SerializedName("lat")
    var lat: Double? = null,

    @SerializedName("lng")
    var lng: Double? = null,

    @SerializedName("image")
    var logo: Image? = null,

    @SerializedName("image_id")
    var logoId: Long = 0,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("isMaster")
    var isMaster: Boolean = false,

    @SerializedName("currency")
    var currency: Currency? = null,

    @SerializedName("categories")
    var categories: ArrayList<CategoryProfile>,

    @SerializedName("country")
    var country: Country? = null,

    @SerializedName("links")
    var links: ArrayList<LinkUi>? = null,

    @SerializedName("gallery")
    var interior: ArrayList<Image>? = null,

    @SerializedName("workersGallery")
    var examples: ArrayList<Image>? = null,

    @SerializedName("timework")
    var schedule: ArrayList<WorkTime>? = null,

    @SerializedName("background")
    var background: ProfileBackground? = null,

    @SerializedName("agreement_ad")
    var agreementAd: Int? = null,
) : Parcelable {
    // True only when agreementAd is exactly 1; null or any other number gives false.
    val getAgreementAd get() = agreementAd?.equals(1) ?: false

    // The getter always builds a fresh list of seven entries for days 1 to 7. For each day it
    // takes the first schedule entry with that day, or else a day-off placeholder. For example, if
    // schedule holds only days 1 and 3, days 2 and 4 to 7 come back with isEmpty set. The setter
    // replaces schedule outright, so a later read pads the new list again.
    var workTime: ArrayList<WorkTime>
        set(workTime) {
            schedule = workTime
        }
        get() {
            val workTime = ArrayList<WorkTime>()
            // Days outside 1..7 in schedule are never picked up here.
            for (day in 1..7) {
                val oi =
                    schedule?.find { it.day == day }
                        ?: WorkTime(day)
                workTime.add(oi)
            }
            return workTime
        }

    /**
     * Get mobile code by profile country
     * @return mobile code of the profile country, or null
     */
    fun getMobileCode(): MobileCode? {
        // Scans the country list cached in Preferences on every call and compares iso codes. When
        // country or its iso is null, the first entry whose iso is also null is returned, if there
        // is one.
        val countries = Preferences.getInstance().countries
        for (mobileCode in countries) {
            if (mobileCode.iso == country?.iso) return mobileCode
        }
        return null
    }

    /**
     * Точка профиля на карте
     */
    fun getMarker(): LatLng = LatLng(lat ?: 0.0, lng ?: 0.0)

    val phoneString: String
        /**
         * Возвращаем номера телефонов
         */
        get() {
            // Puts one phone per line; a null list and an empty list both give an empty string.
            return phones?.joinToString("\n") ?: ""
        }

    /**
     * Формируем адрес
     */
    fun generateAddress(): String {
        // Each present part is appended with a leading ", ", and the stray prefix is removed at
        // the end.
        var addressAll = ""

        // Country codes whose addresses are written house-first and end with the zip code.
        val countryList =
            listOf(
                "US",
                "AU",
                "UK",
                "CA",
            )
        // Compares the iso of the matched mobile code, not country.iso directly, so a country
        // missing from the Preferences list always takes the else branch.
        if (getMobileCode()?.iso in countryList) {
            // Listed-country order: house, street, city, country name, zip.
            if (!line2.isNullOrEmpty()) {
                addressAll += line2
            }

            if (!line1.isNullOrEmpty()) {
                addressAll += ", " + line1
            }

            if (!city?.city.isNullOrEmpty()) {
                addressAll += ", " + city?.city
            }

            // getMobileCode is called again here, so each call repeats the scan of the Preferences
            // list.
            if (!getMobileCode()?.name.isNullOrEmpty()) {
                addressAll += ", " + getMobileCode()?.name
            }
            if (!zipCode.isNullOrEmpty()) {
                addressAll += ", $zipCode"
            }
        } else {
            // Order for all other countries: country name, city, street, house, zip. The country
            // name is added without a comma because it can only be the first part.
            if (!getMobileCode()?.name.isNullOrEmpty()) {
                addressAll += "" + getMobileCode()?.name
            }

            if (!city?.city.isNullOrEmpty()) {
                addressAll += ", " + city?.city
            }

            if (!line1.isNullOrEmpty()) {
                addressAll += ", " + line1
            }

            if (!line2.isNullOrEmpty()) {
                addressAll += ", " + line2
            }

            if (!zipCode.isNullOrEmpty()) {
                addressAll += ", $zipCode"
            }
        }

        // Only one leading ", " is removed. It appears when the first part of the order was empty,
        // for example a listed country with no house gives ", street, …" before this step. If
        // every part is empty, the result is "".
        return addressAll.removePrefix(", ")
    }

    /**
     * Формируем расписание
     */
    fun generateSchedule(): String {
        // Keys are formatted time ranges and values are the day names that share them. HashMap
        // iteration order is unspecified, so the groups are not emitted in weekday order.
        val scheduleMap: MutableMap<String, ArrayList<String>> = HashMap()
        schedule?.forEach { oi ->
            // If the day is a day off - don't show
            if (!oi.isEmpty) {
                // The time range is formatted with the same format on both ends, chosen by the
                // app-wide 24-hour flag.
                val time =
                    if (GlobalScope.is24HourFormat) {
                        DateUtil.cutSeconds(oi.from) + " - " + DateUtil.cutSeconds(oi.to)
                    } else {
                        AmPmUtils.convertFromString(oi.from).toString() +
                            " - " +
                            AmPmUtils.convertFromString(oi.to)
                    }

                // Days with an identical formatted range go into one group. For example, days 1
                // and 2 both 09:00 - 18:00 become one key with two day names.
                if (!scheduleMap.containsKey(time)) {
                    scheduleMap[time] = arrayListOf()
                }

                scheduleMap[time]?.add(DateUtil.getDay(oi.day))
            }
        }
        // Covers a null schedule and an all-days-off week. It also prevents the final substring,
        // which would get an end index of -1 on an empty builder.
        if (scheduleMap.isEmpty()) {
            return ""
        }

        val scheduleString = StringBuilder()
        for (element in scheduleMap) {
            // ArrayList.toString gives "[d1, d2]", and the substring strips the brackets, leaving
            // "d1, d2: range".
            var prepare = scheduleMap[element.key].toString()
            prepare = prepare.substring(1, prepare.length - 1)
            // Each group becomes one line of the form "days: range".
            scheduleString.append(prepare).append(": ").append(element.key).append("\n")
        }

        // Drops the newline after the last group.
        return scheduleString.substring(0, scheduleString.length - 1)
    }

    /**
     * Get categories count
     */
    fun getCategoryCount(): String = categories.size.toString()

    /**
     * Add a link, creating the list if needed
     */
    fun setLink(link: LinkUi) {
        // The list is created lazily on first add. Duplicate links are not checked for.
        if (links == null) {
            links = ArrayList()
        }
        links?.add(link)
    }

    /**
     * Remove all links with the given code
     */
    fun removeLink(code: String) {
        // Does nothing when links is null; otherwise it removes every link whose code matches, not
        // just the first one.
        links?.removeIf { it.code == code }
    }

    // In the JSON, "flag" carries the iso code and "value" the display name. The parcel layout is
    // iso, then name, and the reader reads them in the same order.
    data class Country(
        @SerializedName("flag")
        var iso: String? = null,
        @SerializedName("value")
        var name: String? = null,
    ) : Parcelable {
        /**
         * Parcelable implementation
         */
        override fun describeContents(): Int = 0

        /**
         * Parcelable implementation
         */
        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeString(iso)
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Country> =
                object : Parcelable.Creator<Country> {
                    override fun createFromParcel(parcel: Parcel): Country =
                        Country(
                            parcel.readString(),
                            parcel.readString(),
                        )

                    override fun newArray(size: Int): Array<Country?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    // url is non-null, so createFromParcel asserts the string it reads; a parcel holding a null
    // there throws a NullPointerException.
    data class ProfileBackground(
        val id: Int,
        val url: String,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // The reader expects this exact order: id first, then url.
            dest.writeInt(id)
            dest.writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProfileBackground> =
                object : Parcelable.Creator<ProfileBackground> {
                    override fun createFromParcel(parcel: Parcel): ProfileBackground =
                        ProfileBackground(
                            parcel.readInt(),
                            parcel.readString()!!,
                        )

                    override fun newArray(size: Int): Array<ProfileBackground?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    // isEmpty has no SerializedName, so Gson maps it by its property name, if present. It marks a
    // day off, which generateSchedule skips.
    class WorkTime(
        @SerializedName("day")
        var day: Int = 0,
        @SerializedName("from")
        var from: String? = null,
        @SerializedName("to")
        var to: String? = null,
        var isEmpty // Is day off
            : Boolean = false,
    ) : Parcelable {
        /**
         * Builds the day-off placeholder that the workTime getter uses for days missing from
         * schedule; from and to stay null.
         */
        constructor(dayCode: Int) : this() {
            day = dayCode
            isEmpty = true
        }

        /**
         * Returns null for a missing from instead of passing null to DateUtil.cutSeconds; end does
         * the same for to.
         */
        val start: String?
            get() {
                if (from == null) return null
                return DateUtil.cutSeconds(from)
            }

        val end: String?
            get() {
                if (to == null) return null

                return DateUtil.cutSeconds(to)
            }

        /**
         * Parcelable implementation
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Parcelable implementation
         */
        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(day)
            dest.writeString(from)
            dest.writeString(to)
            // The boolean is stored as an int; the reader treats any non-zero value as true.
            dest.writeInt(if (isEmpty) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<WorkTime> {
                    // The arguments are positional and follow the write order: day, from, to,
                    // isEmpty.
                    override fun createFromParcel(parcel: Parcel): WorkTime =
                        WorkTime(
                            parcel.readInt(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readInt() != 0,
                        )

                    override fun newArray(size: Int): Array<WorkTime?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Parcelable implementation
     */
    override fun describeContents(): Int = 0

    /**
     * Parcelable implementation
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Each write below must match the positional read in CREATOR.createFromParcel; adding,
        // removing or reordering a field on only one side shifts every later read.
        dest.writeInt(id)
        dest.writeString(name)
        // A 0/1 flag comes before each nullable object, so the reader knows whether to call the
        // nested CREATOR.
        if (city == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            city?.writeToParcel(dest, flags)
        }
        // writeStringList records a null list as length -1, which createStringArrayList reads back
        // as null, so phones needs no separate flag.
        dest.writeStringList(phones)
        dest.writeString(line1)
        dest.writeString(line2)
        dest.writeString(zipCode)
        if (clientNotificationLang == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            clientNotificationLang?.writeToParcel(dest, flags)
        }
        if (employeeNotificationLang == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            employeeNotificationLang?.writeToParcel(dest, flags)
        }
        // lat and lng use a presence flag so that null survives the round trip instead of becoming
        // 0.0.
        if (lat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lat?.let { dest.writeDouble(it) }
        }

        if (lng == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lng?.let { dest.writeDouble(it) }
        }

        if (logo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            logo?.writeToParcel(dest, flags)
        }

        dest.writeLong(logoId)

        dest.writeString(description)
        dest.writeInt(if (isMaster) 1 else 0)

        if (currency == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            currency?.writeToParcel(dest, flags)
        }

        // categories is non-null, so only its size is written; an empty list writes just 0.
        dest.writeInt(categories.size)
        categories.forEach {
            it.writeToParcel(dest, flags)
        }

        if (country == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            country?.writeToParcel(dest, flags)
        }

        if (links == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Links use writeParcelable, which also stores the class name, unlike the other lists,
            // which call writeToParcel directly. The reader must use readParcelable for them.
            dest.writeInt(links?.size ?: 0)
            links?.forEach {
                dest.writeParcelable(it, flags)
            }
        }

        if (interior == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(interior?.size ?: 0)
            interior?.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        // The nullable lists all follow one layout: a presence flag, then the size, then each
        // element.
        if (examples == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(examples?.size ?: 0)
            examples?.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        if (schedule == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(schedule?.size ?: 0)
            schedule?.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        if (background == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            background?.writeToParcel(dest, flags)
        }

        if (agreementAd == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Reads the var again after the null check above, so the assertion relies on nothing
            // changing it in between.
            dest.writeInt(agreementAd!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Profile> =
            object : Parcelable.Creator<Profile> {
                // The constructor arguments are evaluated in order, and each one consumes the
                // parcel in the sequence writeToParcel produced. Every ternary reads its presence
                // flag before deciding whether to read the value.
                override fun createFromParcel(parcel: Parcel): Profile =
                    Profile(
                        parcel.readInt(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else City.CREATOR.createFromParcel(parcel),
                        parcel.createStringArrayList(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else Lang.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else Lang.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
                        parcel.readLong(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else Currency.CREATOR.createFromParcel(parcel),
                        arrayListOf<CategoryProfile>().apply {
                            // The element count comes from the size written before the categories.
                            repeat(parcel.readInt()) {
                                // parcelableCreator from kotlinx.parcelize supplies the CREATOR of
                                // CategoryProfile.
                                add(parcelableCreator<CategoryProfile>().createFromParcel(parcel))
                            }
                        },
                        if (parcel.readInt() == 0) null else Country.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            arrayListOf<LinkUi>().apply {
                                repeat(parcel.readInt()) {
                                    // The Profile class loader is passed so that readParcelable
                                    // can resolve the LinkUi class name stored by writeParcelable.
                                    add(parcel.readParcelable(Profile::class.java.classLoader))
                                }
                            }
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            arrayListOf<Image>().apply {
                                repeat(parcel.readInt()) {
                                    add(Image.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            arrayListOf<Image>().apply {
                                repeat(parcel.readInt()) {
                                    add(Image.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            arrayListOf<WorkTime>().apply {
                                repeat(parcel.readInt()) {
                                    add(WorkTime.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                        if (parcel.readInt() == 0) null else ProfileBackground.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                    )

                override fun newArray(size: Int): Array<Profile?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
