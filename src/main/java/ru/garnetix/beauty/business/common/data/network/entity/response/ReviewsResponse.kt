/*
 * Describes the reviews response as Gson-mapped classes that can also be written to Android
 * Parcels. ReviewsResponse pairs an ApiError with a ReviewsData payload through
 * BaseObjectResponse. ReviewsData gets its Parcel code from Parcelize, while the nested Month,
 * Year, Periods, Awards and Statistic classes write and read their fields by hand. In each
 * hand-written class, the Parcel constructor must read fields in exactly the order writeToParcel
 * writes them. Nullable numbers are preceded by a 0/1 presence int, and collections by their
 * element count.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Review

class ReviewsResponse(error: ApiError, data: ReviewsData) : BaseObjectResponse<ReviewsResponse.ReviewsData>(error, data) {
    class Month(
        @SerializedName("month") val month: String? = "",
        @SerializedName("rating") val rating: Float? = 0f,
        @SerializedName("amount") val amount: Int? = 0,
        @SerializedName("public") val isPublicNumber: Int? = 0
    ) : Parcelable {
        /**
         * Mirrors writeToParcel: a string, then for each nullable number a flag where 0 means null
         * and any other value is followed by the number itself. Changing the order on either side
         * shifts every later read.
         */
        constructor(parcel: Parcel) : this(
            (parcel.readString()),
            (if (parcel.readInt() == 0) null else parcel.readFloat()),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        /**
         * True only when isPublicNumber is exactly 1, so null, 0 or 2 all give false.
         */
        val isPublic: Boolean
            get() {
                return this.isPublicNumber != null && isPublicNumber == 1
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(month)
            // A null rating writes only the flag 0 and no float, which is why the reader skips the
            // value on 0. For example, a rating of 4.5 is written as 1 followed by 4.5.
            if (rating == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeFloat(rating)
            }

            if (amount == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(amount)
            }

            if (isPublicNumber == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(isPublicNumber)
            }
        }

        /**
         * Android finds this companion through its CREATOR name. newArray returns an array of the
         * requested size filled with nulls.
         */
        companion object CREATOR : Creator<Month> {
            override fun createFromParcel(parcel: Parcel): Month {
                return Month(parcel)
            }

            override fun newArray(size: Int): Array<Month?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Year(
        @SerializedName("summary") val summary: String? = "",
        @SerializedName("rating") val rating: String? = "",
        @SerializedName("amount") val amount: Int? = 0,
        @SerializedName("public") val isPublicNumber: Int? = 0
    ) : Parcelable {
        /**
         * summary and rating are strings written with writeString, which records null itself, so
         * only amount and isPublicNumber carry presence flags.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(summary)
            dest.writeString(rating)
            if (amount == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(amount)
            }
            if (isPublicNumber == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(isPublicNumber)
            }
        }

        companion object CREATOR : Creator<Year> {
            override fun createFromParcel(parcel: Parcel): Year {
                return Year(parcel)
            }

            override fun newArray(size: Int): Array<Year?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Periods(
        @SerializedName("months") val monthsList: ArrayList<Month> = arrayListOf(),
        @SerializedName("year") val yearList: ArrayList<Year> = arrayListOf()
    ) : Parcelable {
        /**
         * Each list is read as a count followed by that many elements, each built through the
         * element's CREATOR, with months before years as in writeToParcel. A count of 0 gives an
         * empty list.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt().let { count ->
                ArrayList<Month>(count).apply {
                    repeat(count) { add(Month.CREATOR.createFromParcel(parcel)) }
                }
            },
            parcel.readInt().let { count ->
                ArrayList<Year>(count).apply {
                    repeat(count) { add(Year.CREATOR.createFromParcel(parcel)) }
                }
            }
        )

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Elements are written in place through their own writeToParcel, with no class name
         * stored, so the reader must already know each element's type.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(monthsList.size)
            monthsList.forEach {
                it.writeToParcel(dest, flags)
            }

            dest.writeInt(yearList.size)
            yearList.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Creator<Periods> {
            override fun createFromParcel(parcel: Parcel): Periods {
                return Periods(parcel)
            }

            override fun newArray(size: Int): Array<Periods?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Awards(
        @SerializedName("title") val title: String? = "",
        @SerializedName("cause") val cause: String? = "",
        @SerializedName("url") val url: String? = "",
        @SerializedName("amount") val amount: Int? = 0,
        @SerializedName("rating") val rating: String? = "0.0",
        @SerializedName("reward_icon") val rewardIcon: String? = "",
        @SerializedName("rating_term") val ratingTerm: String? = "",
        @SerializedName("amount_term") val amountTerm: String? = "",
        @SerializedName("desc") val description: String? = "",
        @SerializedName("congratulations_desc") val congratDescription: String? = "",
        @SerializedName("about_url") val aboutUrl: String? = "",
        @SerializedName("done") val isDone: Boolean = false
    ) : Parcelable {
        /**
         * Follows the write order: three strings, amount with its presence flag, seven strings,
         * then isDone as an int where any nonzero value reads as true.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0
        )

        /**
         * A null rating counts as 0, and a string that is not a number makes toFloat throw
         * NumberFormatException. The result needs a rating of at least 4 and an amount strictly
         * above 150: "4.0" with 151 passes, but "4.0" with 150 does not.
         */
        fun isRatingAppropriate(): Boolean {
            val countRating = rating?.toFloat() ?: 0f

            return (countRating >= 4f) && ((amount ?: 0) > 150)
        }

        /**
         * Here an amount of 150 already qualifies, because the test is >= rather than the > used
         * in isRatingAppropriate. A null amount counts as 0.
         */
        fun isAmountAppropriate(): Boolean {
            return (amount ?: 0) >= 150
        }

        /**
         * Returns the same localized resource string through App no matter what this award's
         * fields hold.
         */
        fun getAwardsUIInfo(): String {
            return App.getStr(R.string.results_on_current_period)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(cause)
            dest.writeString(url)
            if (amount == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(amount)
            }
            dest.writeString(rating)
            dest.writeString(rewardIcon)
            dest.writeString(ratingTerm)
            dest.writeString(amountTerm)
            dest.writeString(description)
            dest.writeString(congratDescription)
            dest.writeString(aboutUrl)
            // isDone is not nullable, so it is stored as a plain 1 or 0 with no presence flag.
            dest.writeInt(if (isDone) 1 else 0)
        }

        companion object CREATOR : Creator<Awards> {
            override fun createFromParcel(parcel: Parcel): Awards {
                return Awards(parcel)
            }

            override fun newArray(size: Int): Array<Awards?> {
                return arrayOfNulls(size)
            }
        }
    }


    class Statistic(
        @SerializedName("stars") val stars: LinkedHashMap<String, Int> = linkedMapOf(),
        @SerializedName("count") val count: Int = 0,
        @SerializedName("rating") val rating: Float = 0f
    ) : Parcelable {
        /**
         * The map is rebuilt from a count followed by key/value pairs, and LinkedHashMap keeps the
         * order in which they were written. The !! means a null key read from the parcel throws.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt().let { count ->
                LinkedHashMap<String, Int>(count).apply {
                    repeat(count) { put(parcel.readString()!!, parcel.readInt()) }
                }
            },
            parcel.readInt(),
            parcel.readFloat()
        )

        override fun describeContents(): Int {
            return 0
        }

        /**
         * count and rating are not nullable, so they follow the map entries without presence
         * flags.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(stars.size)
            stars.forEach { entry ->
                dest.writeString(entry.key)
                dest.writeInt(entry.value)
            }
            dest.writeInt(count)
            dest.writeFloat(rating)
        }

        companion object CREATOR : Creator<Statistic> {
            override fun createFromParcel(parcel: Parcel): Statistic {
                return Statistic(parcel)
            }

            override fun newArray(size: Int): Array<Statistic?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Parcelize generates this class's Parcel code. Every parameter has a default, so an empty
     * payload can be built with no arguments. list is a var so it can be replaced after parsing,
     * while the other fields are fixed.
     */
    @Parcelize
    data class ReviewsData(
        @SerializedName("list") var list: ArrayList<Review> = arrayListOf(),
        @SerializedName("statistic") val statistic: Statistic = Statistic(),
        @SerializedName("total") val total: Int = 0,
        @SerializedName("publicCount") val publicCount: Int = 0,
        @SerializedName("periods") val periods: Periods = Periods(),
        @SerializedName("awards") val awards: Awards = Awards()
    ) : Parcelable
}
