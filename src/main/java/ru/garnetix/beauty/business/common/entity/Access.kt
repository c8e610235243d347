/*
 * Holds one AccessRules value per named area as a Gson-mapped model and moves it between Android
 * components through a Parcel. Gson fills each field from the JSON key in its annotation. Absent
 * keys leave a field null, except onlineEntry, which starts from an AccessRules built with four
 * true arguments. writeToParcel and Creator work as a pair: the writer emits fields in constructor
 * order, putting an int presence flag before each nullable one. The reader rebuilds the object by
 * passing values to the constructor by position, in that same order.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor;
 * Gson can create the object that way and set only the keys present in the JSON. schedule accepts
 * either the "schedule" or the "schedules" key. Several properties take keys that differ from
 * their names, such as finance from biz_cashflow and onlineEntry from payroll. Parameter order is
 * also the parcel wire order, so any added, removed or reordered parameter must be mirrored in
 * writeToParcel and in Creator.
 */
class Access(

    @SerializedName("alerts") var alerts: AccessRules? = null,
    @SerializedName("bonuses") var bonuses: AccessRules? = null,
    @SerializedName("certificates") var certificates: AccessRules? = null,
    @SerializedName("chat") var chat: AccessRules? = null,
    @SerializedName("clients") var clients: AccessRules? = null,
    @SerializedName("dashboard") var dashboard: AccessRules? = null,
    @SerializedName("journal") var journal: AccessRules? = null,
    @SerializedName("masters") var masters: AccessRules? = null,
    @SerializedName("permissions") var permissions: AccessRules? = null,
    @SerializedName("prepay") var prepay: AccessRules? = null,
    @SerializedName("premium") var premium: AccessRules? = null,
    @SerializedName("profile") var profile: AccessRules? = null,
    @SerializedName("retention") var retention: AccessRules? = null,
    @SerializedName("reviews") var reviews: AccessRules? = null,
    @SerializedName("resources") var resources: AccessRules? = null,
    @SerializedName(value = "schedule", alternate = ["schedules"]) var schedule: AccessRules? = null,
    @SerializedName("services") var services: AccessRules? = null,
    @SerializedName("shares") var shares: AccessRules? = null,
    @SerializedName("sms") var sms: AccessRules? = null,
    @SerializedName("tips") var tips: AccessRules? = null,
    @SerializedName("biz_cashflow") var finance: AccessRules? = null,
    @SerializedName("sales") var sales: AccessRules? = null,
    @SerializedName("integration") var integration: AccessRules? = null,
    @SerializedName("payroll") var onlineEntry: AccessRules = AccessRules(true, true, true, true),
    @SerializedName("yaBusiness") var yandex: AccessRules? = null,
    @SerializedName("yaDirect") var yandexDirect: AccessRules? = null,
    @SerializedName("windows") var windows: AccessRules? = null,
    @SerializedName("tariff") var tariff: AccessRules? = null,
    @SerializedName("companyrecordrules") var rules: AccessRules? = null,
    @SerializedName("fines") var fines: AccessRules? = null,
    @SerializedName("acquiring") var acquiring: AccessRules? = null,
    @SerializedName("mailing") var mailing: AccessRules? = null,
    @SerializedName("salary") var salary: AccessRules? = null,
    @SerializedName("referral_offer") var referralOffer: AccessRules? = null,
    @SerializedName("calendar_sync") var sync: AccessRules? = null

) : Parcelable {

    // Int codes kept beside the model, all pairwise distinct, which matters wherever they are
    // compared in a when or used as keys. Some names, such as MORE, HELP and BANNER, have no
    // matching AccessRules field here, so the codes do not map one-to-one onto the properties.
    companion object {
        const val SCHEDULE = 1
        const val CHAT = 2
        const val CLIENTS = 3
        const val MORE = 4
        /**
         * JOURNAL is the only code equal to 0, so any caller that uses 0 as an empty default will
         * match this entry.
         */
        const val JOURNAL = 0
        const val ALERTS = 10
        const val SERVICES = 8
        const val REVIEWS = 16
        const val SALES = 101
        const val TIPS = 50
        const val BONUSES = 66
        const val REFERRAL = 661
        const val ONLINE_ENTRY = 20
        const val MASTERS = 12
        const val PERMISSIONS = 17
        const val SMS_BALANCE = 18
        const val CERTIFICATES = 25
        const val PAYMENT_SETTINGS = 49
        const val DASHBOARD = 55
        const val MAILINGS = 88
        const val SHARES = 77
        const val RETURN_ABILITY = 24
        const val PROFILE = 15
        const val PREMIUM = 99
        const val BANNER = 97
        const val RESOURCES = 23
        const val HELP = 1337
        const val INTEGRATION = 935
        const val TARIFF = 823
        const val FINANCE = 100
        const val WINDOWS = 882
        const val YANDEX = 827
        const val YANDEX_DIRECT = 4412
        const val GARNETIX_BUSINESS = 1707
        const val RULES = 612
        const val FINES = 712
        const val SALARY = 31231
        const val SALARY_WORKER = 31231312
        const val PROMOTION = 1112
        const val ACQUIRING = 1113

        @JvmField
        val CREATOR: Parcelable.Creator<Access> = Creator()
    }

    // Writes all 35 properties in constructor order. Each nullable property becomes an int flag, 0
    // for null and 1 for present, followed by its AccessRules payload only when present. Example:
    // alerts null and bonuses set writes 0, then 1 and the bonuses payload. Each nested write
    // receives the same flags argument.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag comes before the payload so the reader can decide whether to call
        // AccessRules.CREATOR before consuming any bytes of the nested object.
        if (alerts == null) dest.writeInt(0) else {
            dest.writeInt(1)
            alerts!!.writeToParcel(dest, flags)
        }
        if (bonuses == null) dest.writeInt(0) else {
            dest.writeInt(1)
            bonuses!!.writeToParcel(dest, flags)
        }
        if (certificates == null) dest.writeInt(0) else {
            dest.writeInt(1)
            certificates!!.writeToParcel(dest, flags)
        }
        if (chat == null) dest.writeInt(0) else {
            dest.writeInt(1)
            chat!!.writeToParcel(dest, flags)
        }
        if (clients == null) dest.writeInt(0) else {
            dest.writeInt(1)
            clients!!.writeToParcel(dest, flags)
        }
        if (dashboard == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dashboard!!.writeToParcel(dest, flags)
        }
        if (journal == null) dest.writeInt(0) else {
            dest.writeInt(1)
            journal!!.writeToParcel(dest, flags)
        }
        if (masters == null) dest.writeInt(0) else {
            dest.writeInt(1)
            masters!!.writeToParcel(dest, flags)
        }
        if (permissions == null) dest.writeInt(0) else {
            dest.writeInt(1)
            permissions!!.writeToParcel(dest, flags)
        }
        if (prepay == null) dest.writeInt(0) else {
            dest.writeInt(1)
            prepay!!.writeToParcel(dest, flags)
        }
        if (premium == null) dest.writeInt(0) else {
            dest.writeInt(1)
            premium!!.writeToParcel(dest, flags)
        }
        if (profile == null) dest.writeInt(0) else {
            dest.writeInt(1)
            profile!!.writeToParcel(dest, flags)
        }
        if (retention == null) dest.writeInt(0) else {
            dest.writeInt(1)
            retention!!.writeToParcel(dest, flags)
        }
        if (reviews == null) dest.writeInt(0) else {
            dest.writeInt(1)
            reviews!!.writeToParcel(dest, flags)
        }
        if (resources == null) dest.writeInt(0) else {
            dest.writeInt(1)
            resources!!.writeToParcel(dest, flags)
        }
        // schedule keeps its constructor position here whichever JSON key, schedule or schedules,
        // filled it.
        if (schedule == null) dest.writeInt(0) else {
            dest.writeInt(1)
            schedule!!.writeToParcel(dest, flags)
        }
        if (services == null) dest.writeInt(0) else {
            dest.writeInt(1)
            services!!.writeToParcel(dest, flags)
        }
        if (shares == null) dest.writeInt(0) else {
            dest.writeInt(1)
            shares!!.writeToParcel(dest, flags)
        }
        if (sms == null) dest.writeInt(0) else {
            dest.writeInt(1)
            sms!!.writeToParcel(dest, flags)
        }
        if (tips == null) dest.writeInt(0) else {
            dest.writeInt(1)
            tips!!.writeToParcel(dest, flags)
        }
        if (finance == null) dest.writeInt(0) else {
            dest.writeInt(1)
            finance!!.writeToParcel(dest, flags)
        }
        if (sales == null) dest.writeInt(0) else {
            dest.writeInt(1)
            sales!!.writeToParcel(dest, flags)
        }
        // integration is the 23rd flagged field; the unflagged onlineEntry follows, so the reader
        // must read no flag at position 24.
        if (integration == null) dest.writeInt(0) else {
            dest.writeInt(1)
            integration!!.writeToParcel(dest, flags)
        }
        // onlineEntry is never null, so it is written without a presence flag
        onlineEntry.writeToParcel(dest, flags)
        // The flag scheme resumes here for the remaining eleven properties, positions 25 to 35.
        if (yandex == null) dest.writeInt(0) else {
            dest.writeInt(1)
            yandex!!.writeToParcel(dest, flags)
        }
        if (yandexDirect == null) dest.writeInt(0) else {
            dest.writeInt(1)
            yandexDirect!!.writeToParcel(dest, flags)
        }
        if (windows == null) dest.writeInt(0) else {
            dest.writeInt(1)
            windows!!.writeToParcel(dest, flags)
        }
        if (tariff == null) dest.writeInt(0) else {
            dest.writeInt(1)
            tariff!!.writeToParcel(dest, flags)
        }
        if (rules == null) dest.writeInt(0) else {
            dest.writeInt(1)
            rules!!.writeToParcel(dest, flags)
        }
        if (fines == null) dest.writeInt(0) else {
            dest.writeInt(1)
            fines!!.writeToParcel(dest, flags)
        }
        if (acquiring == null) dest.writeInt(0) else {
            dest.writeInt(1)
            acquiring!!.writeToParcel(dest, flags)
        }
        if (mailing == null) dest.writeInt(0) else {
            dest.writeInt(1)
            mailing!!.writeToParcel(dest, flags)
        }
        if (salary == null) dest.writeInt(0) else {
            dest.writeInt(1)
            salary!!.writeToParcel(dest, flags)
        }
        if (referralOffer == null) dest.writeInt(0) else {
            dest.writeInt(1)
            referralOffer!!.writeToParcel(dest, flags)
        }
        // sync is the last entry; anything written to the parcel after an Access starts right
        // after this payload, so a missing or extra int anywhere above shifts every later read.
        if (sync == null) dest.writeInt(0) else {
            dest.writeInt(1)
            sync!!.writeToParcel(dest, flags)
        }
    }

    // Returns 0, declaring no special contents such as file descriptors for this object.
    override fun describeContents(): Int {
        return 0
    }

    // Factory that rebuilds Access from the byte layout produced by writeToParcel; it holds no
    // state of its own.
    class Creator : Parcelable.Creator<Access> {
        override fun createFromParcel(parcel: Parcel): Access {
            // Each argument reads one int flag and, when that flag is non-zero, one AccessRules
            // payload. Kotlin evaluates arguments left to right, so the reads follow the writer's
            // order exactly. The test is == 0, so any non-zero flag counts as present. The 24th
            // argument reads no flag and always builds an AccessRules, matching the unflagged
            // onlineEntry write. Example: a parcel starting 0, then 1 and a payload, gives alerts
            // null and bonuses built from that payload.
            return Access(
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AccessRules.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as the Parcelable.Creator
         * contract expects when allocating for typed arrays.
         */
        override fun newArray(size: Int): Array<Access?> {
            return arrayOfNulls(size)
        }
    }
}
