/*
 * Models the recording-settings API response: a BaseObjectResponse whose data payload,
 * RecordingSettingsData, Gson fills from JSON keys. The payload and its nested settings types can
 * also be written to and rebuilt from an Android Parcel. In that format each list is written as
 * its size followed by its elements, and each optional nested object is written as an int marker
 * (0 means null) followed by its fields. Readers must consume fields in exactly the order writers
 * produce them. Two lookup methods map a numeric setting back to its display title.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.ReminderTime
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.Data

/**
 * Passes error and data straight to BaseObjectResponse, fixing the payload type to
 * RecordingSettingsData.
 */
class RecordingSettingsResponse(
    error: ApiError,
    data: RecordingSettingsData
) : BaseObjectResponse<RecordingSettingsResponse.RecordingSettingsData>(error, data) {

    /**
     * Gson fills each property from the JSON key in its SerializedName. When built in Kotlin
     * without arguments, the lists default to empty and the five object settings to null.
     */
    data class RecordingSettingsData(
        @SerializedName("record_review")
        val recordReviewValues: ArrayList<ReminderTime> = arrayListOf(),

        @SerializedName("month_limit")
        val monthLimitValues: ArrayList<MonthLimitSettingValue> = arrayListOf(),

        @SerializedName("group_record_review")
        val groupRecordValues: ArrayList<ReminderTime> = arrayListOf(),

        @SerializedName("online_record")
        val onlineRecordValues: OnlineRecordValues? = null,

        @SerializedName("owner_record")
        val ownerRecordValues: OwnerRecordValues? = null,

        @SerializedName("repeat_visit")
        val repeatVisitValues: RepeatVisitValues? = null,

        @SerializedName("birthday_greetings")
        val birthdayGreetings: BirthdayGreetings? = null,

        @SerializedName("cancelled_visit")
        val canceledVisit: CancelledVisit? = null
    ) : Data(), Parcelable {
        /**
         * Scans the list passed in rather than a field, so any ReminderTime list can be searched.
         * The loop never stops early, so the last matching entry's title wins. An empty list or no
         * match returns an empty string.
         */
        fun getRecordSettingTitle(value: Int, recordArray: ArrayList<ReminderTime>): String {
            var recordTimeTitle = ""
            recordArray.forEach { recordTime ->
                if (recordTime.value % 60 == 0) {
                    // Example: an entry whose value is 120 is a multiple of 60, so it matches only
                    // an argument of 120.
                    if (recordTime.value == value) {
                        recordTimeTitle = recordTime.title
                    }
                } else {
                    // Values that are not whole multiples of 60 are matched after scaling by 60
                    if (recordTime.value * 60 == value) {
                        // Example: an entry whose value is 90 matches an argument of 5400 (90 ×
                        // 60), not 90.
                        recordTimeTitle = recordTime.title
                    }
                }
            }
            return recordTimeTitle
        }

        /**
         * Each entry's value is read through its getter, so a stored 0 is seen as 0.33f. Passing
         * 0.33f finds that entry, while passing 0f does not. A null argument matches entries whose
         * value is null. Floats are compared exactly, the last match wins, and no match returns an
         * empty string.
         */
        fun getRecordMonthLimitSettingTitle(value: Float?): String {
            var recordTimeTitle = ""
            monthLimitValues.forEach { recordTime ->
                if (recordTime.value == value)
                    recordTimeTitle = recordTime.title
            }
            return recordTimeTitle
        }

        /**
         * Reads in the exact order writeToParcel writes: three size-prefixed lists, then five
         * optional objects, each preceded by its marker int. Changing the order on either side
         * misreads every field that follows.
         */
        @Suppress("UNCHECKED_CAST")
        constructor(parcel: Parcel) : this(
            ArrayList<ReminderTime?>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    // readParcelable reads the class name that writeParcelable stored and resolves
                    // it with this class's loader. It returns a nullable value, which is why the
                    // list is built as nullable and then cast.
                    add(parcel.readParcelable(RecordingSettingsData::class.java.classLoader))
                }
            } as ArrayList<ReminderTime>,
            ArrayList<MonthLimitSettingValue>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    // Month-limit entries are written without a class name, so each is rebuilt
                    // directly through MonthLimitSettingValue.CREATOR. That constructor also
                    // consumes the marker each entry writes first.
                    add(MonthLimitSettingValue.CREATOR.createFromParcel(parcel))
                }
            },
            ArrayList<ReminderTime?>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(parcel.readParcelable(RecordingSettingsData::class.java.classLoader))
                }
            } as ArrayList<ReminderTime>,
            parcel.readInt().takeIf { it != 0 }?.let { OnlineRecordValues.CREATOR.createFromParcel(parcel) },
            parcel.readInt().takeIf { it != 0 }?.let { OwnerRecordValues.CREATOR.createFromParcel(parcel) },
            parcel.readInt().takeIf { it != 0 }?.let { RepeatVisitValues.CREATOR.createFromParcel(parcel) },
            parcel.readInt().takeIf { it != 0 }?.let { BirthdayGreetings.CREATOR.createFromParcel(parcel) },
            parcel.readInt().takeIf { it != 0 }?.let { CancelledVisit.CREATOR.createFromParcel(parcel) },
        )

        /**
         * The reader uses the leading size to know how many elements follow, so an empty list
         * writes only a 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(recordReviewValues.size)
            recordReviewValues.forEach {
                parcel.writeParcelable(it, flags)
            }
            parcel.writeInt(monthLimitValues.size)
            monthLimitValues.forEach {
                it.writeToParcel(parcel, flags)
            }
            parcel.writeInt(groupRecordValues.size)
            groupRecordValues.forEach {
                parcel.writeParcelable(it, flags)
            }
            // The 1/0 marker lets the reader skip a null nested object. The same pattern repeats
            // for the four settings below, in the order the constructor reads them.
            if (onlineRecordValues == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                onlineRecordValues.writeToParcel(parcel, flags)
            }

            if (ownerRecordValues == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                ownerRecordValues.writeToParcel(parcel, flags)
            }

            if (repeatVisitValues == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                repeatVisitValues.writeToParcel(parcel, flags)
            }

            if (birthdayGreetings == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                birthdayGreetings.writeToParcel(parcel, flags)
            }

            if (canceledVisit == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                canceledVisit.writeToParcel(parcel, flags)
            }
        }

        /**
         * No file descriptors are parcelled, so no content flags are reported.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android looks up the static CREATOR field, which this named companion provides, to
         * rebuild instances from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<RecordingSettingsData> {
            override fun createFromParcel(parcel: Parcel): RecordingSettingsData {
                return RecordingSettingsData(parcel)
            }

            override fun newArray(size: Int): Array<RecordingSettingsData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds one month-limit option as a mutable value and title, assigned after the no-argument
     * constructor runs, either by Gson or by the Parcel constructor below.
     */
    class MonthLimitSettingValue() : Parcelable {

        constructor(parcel: Parcel) : this() {
            // Consumes the marker int that writeToParcel writes ahead of the value. Its number is
            // not checked; reading it only keeps the parcel position aligned.
            parcel.readInt()
            // readValue restores either a Float or null, as written by writeValue. A null title
            // read back becomes an empty string.
            value = parcel.readValue(Float::class.java.classLoader) as Float?
            title = parcel.readString() ?: ""
        }

        // A presence marker is parcelled first, followed by value and title
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
            // value goes through its getter here, so a stored 0 is parcelled as 0.33f and comes
            // back as 0.33f.
            parcel.writeValue(value)
            parcel.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        @SerializedName("value")
        var value: Float? = null
            get() {
                // A stored value of exactly 0.00f is reported as 0.33f, and any other value,
                // including null, is returned unchanged. Example: JSON value 0 reads back as
                // 0.33f, while 1.5 stays 1.5.
                return when {
                    field == 0.00f -> 0.33f
                    else -> field
                }
            }

        @SerializedName("title")
        var title: String = ""

        companion object CREATOR : Parcelable.Creator<MonthLimitSettingValue> {
            override fun createFromParcel(parcel: Parcel): MonthLimitSettingValue {
                return MonthLimitSettingValue(parcel)
            }

            override fun newArray(size: Int): Array<MonthLimitSettingValue?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Holds DefaultRemind entries, each parcelled as its own fields with no class name. The reader
     * must therefore call DefaultRemind.CREATOR once per counted element.
     */
    data class BirthdayGreetings(
        @SerializedName("default_remind")
        val defaultReminds: ArrayList<DefaultRemind> = arrayListOf()
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            ArrayList<DefaultRemind>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(DefaultRemind.CREATOR.createFromParcel(parcel))
                }
            }
        )

        /**
         * Must mirror the constructor: the count first, then each entry's value and title.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(defaultReminds.size)
            defaultReminds.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BirthdayGreetings> {
            override fun createFromParcel(parcel: Parcel): BirthdayGreetings {
                return BirthdayGreetings(parcel)
            }

            override fun newArray(size: Int): Array<BirthdayGreetings?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the same count-then-elements layout over DefaultRemind entries as BirthdayGreetings.
     */
    data class CancelledVisit(
        @SerializedName("default_remind")
        val defaultReminds: ArrayList<DefaultRemind> = arrayListOf()
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            ArrayList<DefaultRemind>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(DefaultRemind.CREATOR.createFromParcel(parcel))
                }
            }
        )

        /**
         * Count first, so the constructor knows how many DefaultRemind entries to rebuild.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(defaultReminds.size)
            defaultReminds.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CancelledVisit> {
            override fun createFromParcel(parcel: Parcel): CancelledVisit {
                return CancelledVisit(parcel)
            }

            override fun newArray(size: Int): Array<CancelledVisit?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds ReminderTime entries written with writeParcelable, so each element carries its class
     * name, unlike the DefaultRemind lists.
     */
    data class OnlineRecordValues(
        @SerializedName("default_remind")
        val defaultReminds: ArrayList<ReminderTime> = arrayListOf()
    ) : Parcelable {
        /**
         * The OnlineRecordValues class loader is used to resolve the ReminderTime class named in
         * the parcel. The cast drops the nullability that readParcelable returns.
         */
        @Suppress("UNCHECKED_CAST")
        constructor(parcel: Parcel) : this(
            ArrayList<ReminderTime?>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(parcel.readParcelable(OnlineRecordValues::class.java.classLoader))
                }
            } as ArrayList<ReminderTime>
        )

        /**
         * Writes the count, then each entry with its class name, matching the constructor's read
         * loop.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(defaultReminds.size)
            defaultReminds.forEach {
                parcel.writeParcelable(it, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<OnlineRecordValues> {
            override fun createFromParcel(parcel: Parcel): OnlineRecordValues {
                return OnlineRecordValues(parcel)
            }

            override fun newArray(size: Int): Array<OnlineRecordValues?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same layout as OnlineRecordValues: a count followed by class-tagged ReminderTime entries.
     */
    data class OwnerRecordValues(
        @SerializedName("default_remind")
        val defaultReminds: ArrayList<ReminderTime> = arrayListOf()
    ) : Parcelable {
        @Suppress("UNCHECKED_CAST")
        constructor(parcel: Parcel) : this(
            ArrayList<ReminderTime?>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(parcel.readParcelable(OwnerRecordValues::class.java.classLoader))
                }
            } as ArrayList<ReminderTime>
        )

        /**
         * Count first, then each entry via writeParcelable, in the order the constructor reads
         * them.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(defaultReminds.size)
            defaultReminds.forEach {
                parcel.writeParcelable(it, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<OwnerRecordValues> {
            override fun createFromParcel(parcel: Parcel): OwnerRecordValues {
                return OwnerRecordValues(parcel)
            }

            override fun newArray(size: Int): Array<OwnerRecordValues?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds the type_date options as ReminderTime entries, parcelled as a count followed by
     * class-tagged elements.
     */
    data class RepeatVisitValues(
        @SerializedName("type_date")
        val typeDates: ArrayList<ReminderTime> = arrayListOf()
    ) : Parcelable {
        @Suppress("UNCHECKED_CAST")
        constructor(parcel: Parcel) : this(
            ArrayList<ReminderTime?>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(parcel.readParcelable(RepeatVisitValues::class.java.classLoader))
                }
            } as ArrayList<ReminderTime>
        )

        /**
         * The constructor reads this count to know how many class-tagged ReminderTime entries
         * follow.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(typeDates.size)
            typeDates.forEach {
                parcel.writeParcelable(it, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<RepeatVisitValues> {
            override fun createFromParcel(parcel: Parcel): RepeatVisitValues {
                return RepeatVisitValues(parcel)
            }

            override fun newArray(size: Int): Array<RepeatVisitValues?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A single option with an int value defaulting to 0 and a nullable title defaulting to null.
     */
    data class DefaultRemind(
        @SerializedName("value")
        val value: Int = 0,

        @SerializedName("title")
        val title: String? = null
    ) : Parcelable {
        /**
         * Reads the value, then the title, in the order writeToParcel writes them. A null title
         * survives the round trip, since writeString accepts null and readString returns it.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(value)
            parcel.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DefaultRemind> {
            override fun createFromParcel(parcel: Parcel): DefaultRemind {
                return DefaultRemind(parcel)
            }

            override fun newArray(size: Int): Array<DefaultRemind?> {
                return arrayOfNulls(size)
            }
        }
    }
}
