/*
 * Models a recording-settings server response. Gson `@SerializedName` annotations map its JSON
 * keys onto a tree of Kotlin data classes, and the tree can travel between Android components as
 * Parcelable. RecordingSettingsData is the root: it holds three lists and five optional sections.
 * Its writeToParcel and its Creator walk the fields in one shared order, each calling the nested
 * type's own writeToParcel or Creator at the matching point. Lists are framed by a leading size
 * int and optional sections by a 0/1 presence int. Two helper methods find the display title for a
 * stored numeric setting.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.Data
import ru.garnetix.beauty.business.common.entity.ReminderTime

/**
 * Pairs an ApiError with the settings payload through BaseObjectResponse, whose generic argument
 * fixes the payload type to RecordingSettingsData.
 */
class RecordingSettingsResponse(error: ApiError,
                                      data: RecordingSettingsData):
    BaseObjectResponse<RecordingSettingsResponse.RecordingSettingsData>(error, data) {

    /**
     * Every constructor parameter has a default, so the class can be built with no arguments:
     * lists start empty and sections start null. The two ReminderTime lists are var and can be
     * replaced after construction; the other fields are val.
     */
    data class RecordingSettingsData (
        @SerializedName("record_review")
        var recordReviewValues : ArrayList<ReminderTime> = ArrayList(),

        @SerializedName("group_record_review")
        var groupRecordValues : ArrayList<ReminderTime> = ArrayList(),

        @SerializedName("month_limit")
        val monthLimitValues : ArrayList<MonthLimitSettingValue> = ArrayList(),

        @SerializedName("online_record")
        val onlineRecordValues : OnlineRecordValues? = null,

        @SerializedName("owner_record")
        val ownerRecordValues : OwnerRecordValues? = null,

        @SerializedName("repeat_visit")
        val repeatVisitValues : RepeatVisitValues? = null,

        @SerializedName("birthday_greetings")
        val birthdayGreetings: BirthdayGreetings? = null,

        @SerializedName("cancelled_visit")
        val canceledVisit : CancelledVisit? = null,

    ) : Data(), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes in the fixed order that createFromParcel reads back: the three lists, each
         * prefixed by its size, then the five optional sections, each prefixed by 1 if present or
         * 0 if null. Adding, removing or reordering a field here without the same change in the
         * Creator shifts every later read.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(recordReviewValues.size)
            // writeParcelable also records each element's class name, which readParcelable on the
            // reading side resolves with a class loader.
            for (item in recordReviewValues) dest.writeParcelable(item, flags)
            dest.writeInt(groupRecordValues.size)
            for (item in groupRecordValues) dest.writeParcelable(item, flags)
            dest.writeInt(monthLimitValues.size)
            // MonthLimitSettingValue items are written inline through their own writeToParcel with
            // no class name, so the Creator rebuilds them with MonthLimitSettingValue.CREATOR
            // directly.
            for (item in monthLimitValues) item.writeToParcel(dest, flags)

            // Presence flag, for example: a null onlineRecordValues writes just 0, while a present
            // one writes 1 followed by its size int and its reminders.
            if (onlineRecordValues == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                onlineRecordValues.writeToParcel(dest, flags)
            }

            if (ownerRecordValues == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                ownerRecordValues.writeToParcel(dest, flags)
            }

            if (repeatVisitValues == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                repeatVisitValues.writeToParcel(dest, flags)
            }

            if (birthdayGreetings == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                birthdayGreetings.writeToParcel(dest, flags)
            }

            if (canceledVisit == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                canceledVisit.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RecordingSettingsData> = Creator()
        }

        class Creator : Parcelable.Creator<RecordingSettingsData> {

            /**
             * Reads each count, then that many elements, mirroring writeToParcel step by step; a
             * count of 0 leaves the loop body unrun and yields an empty ArrayList.
             */
            override fun createFromParcel(parcel: Parcel): RecordingSettingsData {
                val recordReviewValues = ArrayList<ReminderTime>()
                val recordReviewSize = parcel.readInt()
                for (i in 0 until recordReviewSize){
                    // The !! turns a null element read back into a NullPointerException, so a
                    // rebuilt list never holds nulls.
                    recordReviewValues.add(parcel.readParcelable(RecordingSettingsData::class.java.classLoader)!!)
                }

                val groupRecordReviewValues = ArrayList<ReminderTime>()
                val groupRecordSize = parcel.readInt()
                for (i in 0 until groupRecordSize){
                    groupRecordReviewValues.add(parcel.readParcelable(RecordingSettingsData::class.java.classLoader)!!)
                }

                val monthLimitValues = ArrayList<MonthLimitSettingValue>()
                val monthLimitSize = parcel.readInt()
                for (i in 0 until monthLimitSize){
                    monthLimitValues.add(MonthLimitSettingValue.CREATOR.createFromParcel(parcel))
                }

                var onlineRecordValues : OnlineRecordValues? = null
                // Any non-zero flag counts as present; writeToParcel writes only 0 or 1 here.
                if (parcel.readInt() != 0){
                    onlineRecordValues = OnlineRecordValues.CREATOR.createFromParcel(parcel)
                }

                var ownerRecordValues : OwnerRecordValues? = null
                if (parcel.readInt() != 0){
                    ownerRecordValues = OwnerRecordValues.CREATOR.createFromParcel(parcel)
                }

                var repeatVisitValues : RepeatVisitValues? = null
                if (parcel.readInt() != 0){
                    repeatVisitValues = RepeatVisitValues.CREATOR.createFromParcel(parcel)
                }


                var birthdayGreetings : BirthdayGreetings? = null
                if (parcel.readInt() != 0){
                    birthdayGreetings = BirthdayGreetings.CREATOR.createFromParcel(parcel)
                }

                var cancelledVisit : CancelledVisit? = null
                if (parcel.readInt() != 0){
                    cancelledVisit = CancelledVisit.CREATOR.createFromParcel(parcel)
                }

                // Arguments follow constructor order, which matches the order the fields were
                // read.
                return RecordingSettingsData(
                    recordReviewValues,
                    groupRecordReviewValues,
                    monthLimitValues,
                    onlineRecordValues,
                    ownerRecordValues,
                    repeatVisitValues,
                    birthdayGreetings,
                    cancelledVisit
                )
            }

            /**
             * Required by Parcelable.Creator for typed arrays; every slot starts null.
             */
            override fun newArray(size: Int): Array<RecordingSettingsData?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Finds the title of the ReminderTime matching value. Every element is scanned, so the
         * last match wins, and "" is returned when none matches or the list is empty. Elements
         * whose value is a multiple of 60 are compared as they are; the others are first
         * multiplied by 60. For example, value 120 matches an element of 120 directly and also an
         * element of 2, since 2 * 60 = 120. The list comes from the caller, not from this object's
         * fields.
         */
        fun getRecordSettingTitle(value : Int, recordArray : ArrayList<ReminderTime>) : String {
            var title : String = ""
            // map is used only for its side effect on title; the mapped list is discarded.
            recordArray.map {
                if (it.getValue() % 60 == 0){
                    if (it.getValue() == value) title = it.title
                }else {
                    if (it.getValue() * 60 == value) title = it.title
                }
            }
            return title
        }

        /**
         * Returns the title of the last month limit whose value equals value, or "" if none does.
         * The comparison goes through the value getter, so a stored 0 is compared as 0.33f. A null
         * argument matches items whose value is null.
         */
        fun getRecordMonthLimitSettingTitle(value : Float?) : String {
            var title : String = ""
            monthLimitValues.map {
                if (it.value == value) title = it.title
            }
            return title
        }
    }

    /**
     * Holds the default_remind list. It is parcelled as a size followed by each ReminderTime with
     * its class name, the same layout as the root's ReminderTime lists.
     */
    data class OnlineRecordValues (
        @SerializedName("default_remind")
        val defaultReminds : ArrayList<ReminderTime> = arrayListOf()
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(defaultReminds.size)
            for (item in defaultReminds) dest.writeParcelable(item, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OnlineRecordValues> = Creator()
        }

        class Creator : Parcelable.Creator<OnlineRecordValues> {

            override fun createFromParcel(parcel: Parcel): OnlineRecordValues {
                val defaultReminds = ArrayList<ReminderTime>()

                val size = parcel.readInt()
                for (i in 0 until size){
                    // Resolves each stored class name with this class's loader; the !! rejects a
                    // null element.
                    defaultReminds.add(parcel.readParcelable(OnlineRecordValues::class.java.classLoader)!!)
                }

                return OnlineRecordValues(
                    defaultReminds)
            }

            override fun newArray(size: Int): Array<OnlineRecordValues?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Same shape, JSON key and parcel layout as OnlineRecordValues.
     */
    data class OwnerRecordValues (

        @SerializedName("default_remind")
        val defaultReminds : ArrayList<ReminderTime> = arrayListOf()
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(defaultReminds.size)
            for (item in defaultReminds) dest.writeParcelable(item, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OwnerRecordValues> = Creator()
        }

        class Creator : Parcelable.Creator<OwnerRecordValues> {

            override fun createFromParcel(parcel: Parcel): OwnerRecordValues {
                val defaultReminds = ArrayList<ReminderTime>()

                val size = parcel.readInt()
                for (i in 0 until size){
                    defaultReminds.add(parcel.readParcelable(OwnerRecordValues::class.java.classLoader)!!)
                }

                return OwnerRecordValues(
                    defaultReminds)
            }

            override fun newArray(size: Int): Array<OwnerRecordValues?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds the type_date list; it is parcelled as a size followed by each ReminderTime with its
     * class name.
     */
    data class RepeatVisitValues (
        @SerializedName("type_date")
        val typeDates : ArrayList<ReminderTime> = arrayListOf()
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(typeDates.size)
            for (item in typeDates) dest.writeParcelable(item, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RepeatVisitValues> = Creator()
        }

        class Creator : Parcelable.Creator<RepeatVisitValues> {

            override fun createFromParcel(parcel: Parcel): RepeatVisitValues {
                val typeDates = ArrayList<ReminderTime>()

                val size = parcel.readInt()
                for (i in 0 until size){
                    typeDates.add(parcel.readParcelable(RepeatVisitValues::class.java.classLoader)!!)
                }

                return RepeatVisitValues(
                    typeDates)
            }

            override fun newArray(size: Int): Array<RepeatVisitValues?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Value/title pair used by the cancelled-visit and birthday sections. title stays nullable,
     * and writeString/readString carry a null across.
     */
    data class DefaultRemind (
        @SerializedName("value")
        val value : Int = 0,

        @SerializedName("title")
        val title : String? = null,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * value must be written before title because the Creator reads the int first.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(value)
            dest.writeString(title)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DefaultRemind> = Creator()
        }

        class Creator : Parcelable.Creator<DefaultRemind> {

            override fun createFromParcel(parcel: Parcel): DefaultRemind {
                return DefaultRemind(
                    parcel.readInt(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<DefaultRemind?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike the ReminderTime-based sections, elements are written inline by
     * DefaultRemind.writeToParcel with no class name. The Creator must therefore rebuild them with
     * DefaultRemind.CREATOR rather than readParcelable.
     */
    data class CancelledVisit (
        @SerializedName("default_remind")
        val defaultReminds : ArrayList<DefaultRemind> = arrayListOf(),
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(defaultReminds.size)
            for (item in defaultReminds) item.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CancelledVisit> = Creator()
        }

        class Creator : Parcelable.Creator<CancelledVisit> {

            override fun createFromParcel(parcel: Parcel): CancelledVisit {
                val defaultReminds = ArrayList<DefaultRemind>()

                val size = parcel.readInt()
                for (i in 0 until size){
                    defaultReminds.add(DefaultRemind.CREATOR.createFromParcel(parcel))
                }
                return CancelledVisit(defaultReminds)
            }

            override fun newArray(size: Int): Array<CancelledVisit?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Same layout as CancelledVisit: a size, then each DefaultRemind's int and string in that
     * order.
     */
    data class BirthdayGreetings (
        @SerializedName("default_remind")
        val defaultReminds : ArrayList<DefaultRemind> = arrayListOf(),
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(defaultReminds.size)
            for (item in defaultReminds) item.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BirthdayGreetings> = Creator()
        }

        class Creator : Parcelable.Creator<BirthdayGreetings> {

            override fun createFromParcel(parcel: Parcel): BirthdayGreetings {
                val defaultReminds = ArrayList<DefaultRemind>()

                val size = parcel.readInt()
                for (i in 0 until size){
                    defaultReminds.add(DefaultRemind.CREATOR.createFromParcel(parcel))
                }
                return BirthdayGreetings(defaultReminds)
            }

            override fun newArray(size: Int): Array<BirthdayGreetings?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Has no constructor parameters, so value and title are set as properties after the
     * no-argument constructor runs.
     */
    class MonthLimitSettingValue() : Parcelable {

        @SerializedName("value")
        var value : Float? = null
            get() {
                return if (field == 0f){
                    0.33f
                }else {
                    field
                }
            }

        @SerializedName("title")
        var title : String = ""

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MonthLimitSettingValue> = Creator()
        }

        class Creator : Parcelable.Creator<MonthLimitSettingValue> {

            override fun createFromParcel(parcel: Parcel): MonthLimitSettingValue {

                parcel.readInt()

                return MonthLimitSettingValue()
            }

            override fun newArray(size: Int): Array<MonthLimitSettingValue?> {
                return arrayOfNulls(size)
            }
        }
    }
}
