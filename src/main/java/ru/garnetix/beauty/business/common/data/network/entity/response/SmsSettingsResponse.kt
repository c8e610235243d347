/*
 * Models the SMS settings payload of a server response and lets it travel between Android
 * components as a Parcelable. Gson fills SmsSettingsData and its nested setting classes through
 * the SerializedName keys. The parcel constructors and writeToParcel methods then copy the same
 * tree field by field, with nested objects writing themselves into the same Parcel in place. Each
 * class reads its fields in exactly the order it writes them, so adding, removing or reordering a
 * field means changing both sides together. Display helpers turn settings into texts and colors by
 * passing resource ids to App.getStr and App.getClr.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.Data
import ru.garnetix.beauty.business.common.utils.BusinessUtils

/**
 * Passes error and data straight to BaseObjectResponse with SmsSettingsData as the payload type;
 * everything else in this class is a nested type.
 */
class SmsSettingsResponse(
    error: ApiError,
    data: SmsSettingsData
) : BaseObjectResponse<SmsSettingsResponse.SmsSettingsData>(error, data) {

    /**
     * Root of the settings tree: four scalar review fields and five nested per-feature settings.
     * Any of them may be null when the key is absent or when the parcel carried a zero presence
     * flag for it.
     */
    data class SmsSettingsData(

        @SerializedName("record_review") var recordReview: Int? = null,
        @SerializedName("group_record_review") var groupRecordReview: Int? = null,
        @SerializedName("month_limit") var monthLimit: Float? = 0F,
        @SerializedName("only_new_clients") var reviewOnlyNewClients: Boolean? = false,

        @SerializedName("online_record") var onlineRecordSetting: OnlineRecordSetting? = null,
        @SerializedName("owner_record") var ownerRecordSetting: OwnerRecordSetting? = null,
        @SerializedName("repeat_visit") var repeatVisitSetting: RepeatVisitSetting? = null,

        @SerializedName("birthday_greetings") val birthdayGreetings: BirthdayGreetingsSettings? = null,
        @SerializedName("cancelled_visit") val cancelledVisit: CancelledVisitSettings? = null,

    ) : Data(), Parcelable {

        /**
         * True as soon as either review field is present, whatever its value. recordReview = 0
         * with groupRecordReview = null still gives true; only both null gives false.
         */
        val isRecordReviewSettingEnabled: Boolean
            get() = recordReview != null || groupRecordReview != null

        /**
         * The caller passes the state in, so one helper serves any setting. True picks the green
         * color resource, false picks gray_2, and the resolved int comes from App.getClr.
         */
        fun getIndicatorTextColor(isSettingsEnabled: Boolean): Int = App.getClr(if (isSettingsEnabled) R.color.green else R.color.gray_2)

        /**
         * Matches getIndicatorTextColor for the label: true resolves title_turn_on and false
         * resolves title_turn_off, through App.getStr.
         */
        fun getIndicatorText(isSettingsEnabled: Boolean): String = App.getStr(if (isSettingsEnabled) R.string.title_turn_on else R.string.title_turn_off)

        /**
         * Arguments are positional, so each line must match both the primary constructor order and
         * the write order in writeToParcel. Every field starts with an int flag: zero yields null,
         * and any other value means the value follows. For example, flag 1 then 5 gives
         * recordReview = 5, while flag 0 reads nothing more and moves on. A null monthLimit stays
         * null here rather than taking the 0F default.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt().let { if (it == 0) null else parcel.readFloat() },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else OnlineRecordSetting.CREATOR.createFromParcel(parcel) },
            parcel.readInt().let { if (it == 0) null else OwnerRecordSetting.CREATOR.createFromParcel(parcel) },
            parcel.readInt().let { if (it == 0) null else RepeatVisitSetting.CREATOR.createFromParcel(parcel) },
            parcel.readInt().let { if (it == 0) null else BirthdayGreetingsSettings.CREATOR.createFromParcel(parcel) },
            parcel.readInt().let { if (it == 0) null else CancelledVisitSettings.CREATOR.createFromParcel(parcel) },
        )

        /**
         * No file descriptors are written, so no content flags are reported.
         */
        override fun describeContents() = 0

        // Each nullable field is written as a presence flag, followed by the value when present
        override fun writeToParcel(dest: Parcel, flags: Int) {

            if (recordReview == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // recordReview is a var, so Kotlin cannot smart-cast it after the null check;
                // hence the !!.
                dest.writeInt(recordReview!!)
            }

            if (groupRecordReview == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(groupRecordReview!!)
            }

            if (monthLimit == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeFloat(monthLimit!!)
            }

            // A Boolean goes as the flag plus 1 for true or 0 for false, which the constructor
            // turns back with != 0.
            if (reviewOnlyNewClients == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (reviewOnlyNewClients == true) 1 else 0)
            }

            // Nested objects write their own fields directly into dest after the flag, with no
            // length prefix. The reader must therefore consume exactly what the nested
            // writeToParcel wrote before it reads the next flag.
            if (onlineRecordSetting == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                onlineRecordSetting!!.writeToParcel(dest, flags)
            }
            if (ownerRecordSetting == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                ownerRecordSetting!!.writeToParcel(dest, flags)
            }
            if (repeatVisitSetting == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                repeatVisitSetting!!.writeToParcel(dest, flags)
            }

            // birthdayGreetings is a val, so the null check smart-casts it and no !! is needed.
            if (birthdayGreetings == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                birthdayGreetings.writeToParcel(dest, flags)
            }

            if (cancelledVisit == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                cancelledVisit.writeToParcel(dest, flags)
            }
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<SmsSettingsData> {
                override fun createFromParcel(parcel: Parcel) = SmsSettingsData(parcel)
                // Only allocates an array of nulls; whoever requested the array fills in the
                // elements.
                override fun newArray(size: Int): Array<SmsSettingsData?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Settings for bookings made online: notification and reminder options, plus phone-check
     * options in checkPhoneSetting.
     */
    data class OnlineRecordSetting(
        @SerializedName("client_notify") var clientNotify: Boolean? = false,
        @SerializedName("default_remind") var defaultRemind: Int? = 0,
        @SerializedName("client_remind_confirm") var remindConfirm: Int? = 0,
        @SerializedName("reminders") val reminders: Reminders? = null,
        @SerializedName("check_phone") var checkPhoneSetting: CheckPhoneSetting? = null,
    ) : Parcelable {

        /**
         * Depends only on reminders: true when the simple or the group list holds at least one
         * entry. Null reminders, or both lists null or empty, give false. clientNotify and the
         * reminder ints are not consulted.
         */
        val isEnabled: Boolean
            get() = !reminders?.simpleRecordTimes.isNullOrEmpty() || !reminders?.groupRecordTimes.isNullOrEmpty()

        /**
         * Reads the five fields in declaration order, each behind a presence flag; the boolean
         * comes back true for any nonzero int.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt().let { if (it == 0) null else Reminders.CREATOR.createFromParcel(parcel) },
            parcel.readInt().let { if (it == 0) null else CheckPhoneSetting.CREATOR.createFromParcel(parcel) },
        )

        override fun describeContents() = 0

        /**
         * The write order must stay clientNotify, defaultRemind, remindConfirm, reminders,
         * checkPhoneSetting to match the parcel constructor.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {

            if (clientNotify == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (clientNotify == true) 1 else 0)
            }

            if (defaultRemind == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(defaultRemind!!)
            }

            if (remindConfirm == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(remindConfirm!!)
            }

            if (reminders == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // Reminders writes its group list before its simple list; see its writeToParcel
                // for the layout.
                reminders.writeToParcel(dest, flags)
            }

            if (checkPhoneSetting == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // checkPhoneSetting writes four bare ints after this flag, with no flags of its
                // own.
                checkPhoneSetting!!.writeToParcel(dest, flags)
            }
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<OnlineRecordSetting> {
                override fun createFromParcel(parcel: Parcel) = OnlineRecordSetting(parcel)
                override fun newArray(size: Int): Array<OnlineRecordSetting?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Settings for bookings made by the owner. Adds update and cancel notification flags to the
     * fields shared with OnlineRecordSetting, but has no phone check.
     */
    data class OwnerRecordSetting(
        @SerializedName("client_notify") var clientNotify: Boolean? = false,
        @SerializedName("client_notify_update") var clientNotifyUpdate: Boolean? = false,
        @SerializedName("client_notify_delete") var clientNotifyCancel: Boolean? = false,
        @SerializedName("default_remind") var defaultRemind: Int? = 0,
        @SerializedName("client_remind_confirm") var remindConfirm: Int? = 0,
        @SerializedName("reminders") val reminders: Reminders? = null
    ) : Parcelable {

        /**
         * Same rule as OnlineRecordSetting.isEnabled: at least one reminder time in either list.
         */
        val isEnabled: Boolean
            get() = !reminders?.simpleRecordTimes.isNullOrEmpty() || !reminders?.groupRecordTimes.isNullOrEmpty()

        /**
         * Reads three booleans first, then two ints, then the Reminders tree, matching
         * writeToParcel below.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt().let { if (it == 0) null else Reminders.CREATOR.createFromParcel(parcel) },
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {

            if (clientNotify == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (clientNotify == true) 1 else 0)
            }

            if (clientNotifyUpdate == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (clientNotifyUpdate == true) 1 else 0)
            }

            // clientNotifyCancel maps to the client_notify_delete key in JSON, but in the parcel
            // it is simply the third flagged boolean.
            if (clientNotifyCancel == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (clientNotifyCancel == true) 1 else 0)
            }

            if (defaultRemind == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(defaultRemind!!)
            }

            if (remindConfirm == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(remindConfirm!!)
            }

            if (reminders == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                reminders.writeToParcel(dest, flags)
            }
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<OwnerRecordSetting> {
                override fun createFromParcel(parcel: Parcel) = OwnerRecordSetting(parcel)
                override fun newArray(size: Int): Array<OwnerRecordSetting?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Repeat-visit settings. Three of its fields are non-null Ints with defaults, which gives them
     * a different parcel layout from the flagged nullable fields.
     */
    data class RepeatVisitSetting(
        @SerializedName("repeat_visit_status") var status: Int? = 0,
        @SerializedName("count_date") var repeatVisitPeriodCount: Int = 1,
        @SerializedName("type_date") var repeatVisitPeriodType: Int = 3,
        @SerializedName("alert_time") var alertTime: Int = 11 * 3600, // 11:00
        @SerializedName("without_blocked_client") var isSendToBlockedClient: Int? = 1,
        @SerializedName("method_sending_branded") var sendingToBrand: Int? = 0,
        @SerializedName("check_agreement") var checkAgreement: Int? = 0,
        @SerializedName("consider_services") var considerServices: Int? = 0,
        @SerializedName("method_sending_app") var sendingToApp: Int? = 0,
        @SerializedName("method_sending_sms") var sendingSms: Int? = 0
    ) : Parcelable {

        /**
         * Off only when status is present and equals 0; a null status counts as enabled. For
         * example, status 0 gives false, null gives true and 2 gives true.
         */
        val isEnabled: Boolean
            get() = !(status != null && status == 0)

        /**
         * The second, third and fourth values are read without a flag because
         * repeatVisitPeriodCount, repeatVisitPeriodType and alertTime can never be null; every
         * other field has a flag first. A default instance writes 1,0, then 1,3,39600, then 1,1,
         * then five pairs of 1,0: 17 ints in all.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() }
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {

            if (status == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(status!!)
            }

            // Written bare, with no presence flag, to match the constructor's unflagged reads.
            dest.writeInt(repeatVisitPeriodCount)

            dest.writeInt(repeatVisitPeriodType)

            dest.writeInt(alertTime)

            if (isSendToBlockedClient == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(isSendToBlockedClient!!)
            }

            if (sendingToBrand == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(sendingToBrand!!)
            }

            if (checkAgreement == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(checkAgreement!!)
            }

            if (considerServices == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(considerServices!!)
            }

            if (sendingToApp == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(sendingToApp!!)
            }

            if (sendingSms == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(sendingSms!!)
            }
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<RepeatVisitSetting> {
                override fun createFromParcel(parcel: Parcel) = RepeatVisitSetting(parcel)
                override fun newArray(size: Int): Array<RepeatVisitSetting?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds reminder times for group and simple bookings as int lists; the string helpers turn
     * each int into a label through BusinessUtils.getOnlineLabelByValue.
     */
    data class Reminders(
        @SerializedName("group") val groupRecordTimes: ArrayList<Int>? = ArrayList(),
        @SerializedName("simple") val simpleRecordTimes: ArrayList<Int>? = ArrayList()
    ) : Parcelable {

        /**
         * An empty list gives gray_2. For a null list the isEmpty check yields null and the elvis
         * turns it into false, so null gives blue, just like a non-empty list.
         */
        fun getSimpleColorTime(): Int {
            val color = when {
                simpleRecordTimes?.isEmpty() ?: false -> R.color.gray_2
                else -> R.color.blue
            }
            return App.getClr(color)
        }

        /**
         * Same rule as getSimpleColorTime, applied to groupRecordTimes.
         */
        fun getGroupColorTime(): Int {
            val color = when {
                groupRecordTimes?.isEmpty() ?: false -> R.color.gray_2
                else -> R.color.blue
            }
            return App.getClr(color)
        }

        /**
         * An empty list yields the title_turn_off text. Otherwise each value becomes a label and
         * the labels are joined with ", ", so two values give "labelA, labelB". A null list skips
         * the loop and joins nothing, returning an empty string.
         */
        fun getSimpleRecordTimesString(): String {
            val times = ArrayList<String>()
            return when {
                simpleRecordTimes?.isEmpty() ?: false -> App.getStr(R.string.title_turn_off)
                else -> {
                    simpleRecordTimes?.forEach {
                        times.add(BusinessUtils.getOnlineLabelByValue(it))
                    }
                    TextUtils.join(", ", times)
                }
            }
        }

        /**
         * Same as getSimpleRecordTimesString but for groupRecordTimes; labels keep the list order.
         */
        fun getGroupRecordTimesString(): String {
            val times = ArrayList<String>()
            return when {
                groupRecordTimes?.isEmpty() ?: false -> App.getStr(R.string.title_turn_off)
                else -> {
                    groupRecordTimes?.forEach {
                        times.add(BusinessUtils.getOnlineLabelByValue(it))
                    }
                    TextUtils.join(", ", times)
                }
            }
        }

        // Each list is read as a presence flag, then its size, then its elements
        constructor(parcel: Parcel) : this(
            parcel.readInt().let {
                // A zero flag means the list was null. An empty list instead arrives as flag 1
                // with size 0 and is rebuilt as an empty list, not null.
                if (it == 0) null
                else {
                    val size = parcel.readInt()
                    // Capacity is set to the size, then exactly size ints are read, leaving the
                    // parcel positioned at the next flag.
                    ArrayList<Int>(size).apply { repeat(size) { add(parcel.readInt()) } }
                }
            },
            parcel.readInt().let {
                if (it == 0) null
                else {
                    val size = parcel.readInt()
                    ArrayList<Int>(size).apply { repeat(size) { add(parcel.readInt()) } }
                }
            })

        override fun describeContents() = 0

        /**
         * The group list is written first and the simple list second, matching the constructor's
         * argument order. For example, group [30] with simple null writes 1,1,30,0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {

            if (groupRecordTimes == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(groupRecordTimes.size)
                groupRecordTimes.forEach {
                    dest.writeInt(it)
                }
            }

            if (simpleRecordTimes == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(simpleRecordTimes.size)
                simpleRecordTimes.forEach {
                    dest.writeInt(it)
                }
            }
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Reminders> {
                override fun createFromParcel(parcel: Parcel) = Reminders(parcel)
                override fun newArray(size: Int): Array<Reminders?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Phone-check options for the booking link and the widget, each either for all clients or for
     * new clients only.
     */
    data class CheckPhoneSetting(
        @SerializedName("link_check") var isLinkCheck: Boolean = false,
        @SerializedName("link_check_new") var isLinkCheckNew: Boolean = false,
        @SerializedName("widget_check") var isWidgetCheck: Boolean = false,
        @SerializedName("widget_check_new") var isWidgetCheckNew: Boolean = false,
    ) : Parcelable {

        /**
         * True if any of the four flags is set.
         */
        val isEnabled: Boolean
            get() = isLinkCheck || isWidgetCheck || isWidgetCheckNew || isLinkCheckNew

        /**
         * The new-clients flag is checked first, so with both isLinkCheckNew and isLinkCheck true
         * the text is text_status_new_clients. With neither set it is text_status_off_short.
         */
        val linkSettingText: String
            get() = when {
                isLinkCheckNew -> App.getStr(R.string.text_status_new_clients)
                isLinkCheck -> App.getStr(R.string.text_status_all_clients)
                else -> App.getStr(R.string.text_status_off_short)
            }

        /**
         * Blue when either link flag is on, gray_2 otherwise, so the color agrees with
         * linkSettingText showing anything but the off text.
         */
        val linkSettingTextColor: Int
            get() = when {
                isLinkCheck || isLinkCheckNew -> App.getClr(R.color.blue)
                else -> App.getClr(R.color.gray_2)
            }

        /**
         * Same precedence as linkSettingText, applied to the widget flags.
         */
        val widgetSettingText: String
            get() = when {
                isWidgetCheckNew -> App.getStr(R.string.text_status_new_clients)
                isWidgetCheck -> App.getStr(R.string.text_status_all_clients)
                else -> App.getStr(R.string.text_status_off_short)
            }

        /**
         * Blue whenever widgetSettingText is not the off text, gray_2 otherwise.
         */
        val widgetSettingTextColor: Int
            get() = when {
                isWidgetCheck || isWidgetCheckNew -> App.getClr(R.color.blue)
                else -> App.getClr(R.color.gray_2)
            }

        /**
         * Fields are non-null booleans, so each is a single int with no presence flag. Kotlin
         * evaluates named arguments in the written order, so the reads run top to bottom and must
         * match writeToParcel.
         */
        constructor(parcel: Parcel) : this(
            isLinkCheck = parcel.readInt() != 0,
            isLinkCheckNew = parcel.readInt() != 0,
            isWidgetCheck = parcel.readInt() != 0,
            isWidgetCheckNew = parcel.readInt() != 0,
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {

            // Four bare ints in the order link, link-new, widget, widget-new; the parent writes
            // only the presence flag before them.
            dest.writeInt(if (isLinkCheck) 1 else 0)
            dest.writeInt(if (isLinkCheckNew) 1 else 0)
            dest.writeInt(if (isWidgetCheck) 1 else 0)
            dest.writeInt(if (isWidgetCheckNew) 1 else 0)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<CheckPhoneSetting> {
                override fun createFromParcel(parcel: Parcel) = CheckPhoneSetting(parcel)
                override fun newArray(size: Int): Array<CheckPhoneSetting?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * value is an Int behind a presence flag; title relies on Parcel.writeString and readString,
     * which carry a null string themselves.
     */
    data class DefaultReminder(
        @SerializedName("value") val value: Int? = null,
        @SerializedName("title") val title: String? = null,
    ) : Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readString()
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (value == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // value is a val, so the null check smart-casts it and no !! is needed.
                dest.writeInt(value)
            }

            dest.writeString(title)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<DefaultReminder> {
                override fun createFromParcel(parcel: Parcel) = DefaultReminder(parcel)
                override fun newArray(size: Int): Array<DefaultReminder?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Birthday greeting settings; every field is nullable and written behind a presence flag.
     */
    data class BirthdayGreetingsSettings(
        @SerializedName("status") val status: Boolean? = null,
        @SerializedName("alert_time") val alertTime: Int? = null,
        @SerializedName("day_before") var dayBefore: Int? = null,
    ) : Parcelable {

        /**
         * Reads status as a flagged boolean, then alertTime and dayBefore as flagged ints, in the
         * same order as writeToParcel.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (status == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (status) 1 else 0)
            }

            if (alertTime == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(alertTime)
            }

            if (dayBefore == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // dayBefore is a var, so !! is needed after the null check, while status and
                // alertTime smart-cast as vals.
                dest.writeInt(dayBefore!!)
            }
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<BirthdayGreetingsSettings> {
                override fun createFromParcel(parcel: Parcel) = BirthdayGreetingsSettings(parcel)
                override fun newArray(size: Int): Array<BirthdayGreetingsSettings?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Reminder values for cancelled visits, simple then group, both flagged in the parcel.
     */
    data class CancelledVisitSettings(
        @SerializedName("simple_reminder") val simpleReminder: Int? = null,
        @SerializedName("group_reminder") val groupReminder: Int? = null
    ) : Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() }
        )

        override fun describeContents() = 0

        /**
         * The simple value is written before the group value, and the constructor reads them in
         * that same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (simpleReminder == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(simpleReminder)
            }

            if (groupReminder == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(groupReminder)
            }
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<CancelledVisitSettings> {
                override fun createFromParcel(parcel: Parcel) = CancelledVisitSettings(parcel)
                override fun newArray(size: Int): Array<CancelledVisitSettings?> = arrayOfNulls(size)
            }
        }
    }
}
