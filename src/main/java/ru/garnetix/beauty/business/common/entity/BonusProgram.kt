/*
 * Holds a bonus program that Gson fills from JSON keys named by @SerializedName and that Android
 * passes between components as a Parcelable. writeToParcel and CREATOR must read and write the
 * constructor fields in exactly the same order. Date strings become epoch millis through DateUtil,
 * and the default start and end helpers give midnight today and midnight a week ahead. Properties
 * declared in the body rather than the constructor are not parcelled, compared, hashed or printed.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.Calendar

import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * and a field absent from the JSON keeps its default here.
 */
data class BonusProgram(
        @SerializedName("id") var id: Int = 0,
        @SerializedName("active") var active: Int = 0,
        @SerializedName("name") var name: String? = null,
        @SerializedName("date_begin") var dateBegin: String? = null,
        @SerializedName("date_end") var dateEnd: String? = null,
        @SerializedName("pay_limit") var pay_limit: String? = null,
        @SerializedName("icon_id") var iconId: String? = null,
        @SerializedName("cashback") var cashback: String? = null,
        @SerializedName("background") var background: Background = Background(),
        @SerializedName("lifetime") var lifetime: Lifetime? = null,
        @SerializedName("levels") var levels: ArrayList<Level> = ArrayList(),
        @SerializedName("levels_count") val levelsCount: Int = 0,
        @SerializedName("author") var author: String? = null,
        @SerializedName("insert") var insertDate: String? = null,
        @SerializedName("update") var updateDate: String? = null,
        @SerializedName("birthday_bonus") var birthdayBonus: Int = 0,
        @SerializedName("birthday_sum") var birthdaySum: Float = 0F,
        @SerializedName("time_before") var timeBefore: Int = 0,
        @SerializedName("time_notify") var timeNotify: Int = 0,
        @SerializedName("cashback_switch") var cashbackEnabled: Int = 0
) : Parcelable {

    // Falls back to "100" when the server sent no limit
    var payLimit: String
        get() = pay_limit ?: "100"
        set(limit) {
            // The setter writes the raw pay_limit field, so once set the getter returns the stored
            // value instead of the "100" fallback.
            pay_limit = limit
        }

    /**
     * Prefixes the stored colour with "#": a colour of "FF8800" reads as "#FF8800". It is
     * recomputed on each read, so it follows later changes to background.
     */
    val background_2: String
        get() = "#" + background.color


    /**
     * Reads and writes go straight through to background.image, so changing iconUrl also changes
     * background and therefore the equals and hashCode results.
     */
    var iconUrl: String?
        get() = background.image
        set(icon_url) {
            // A null assignment is ignored, so the current image stays in place.
            if (icon_url != null) {
                background.image = icon_url
            }
        }

    /**
     * This and the next two fields sit outside the constructor, so they are lost on parcelling and
     * ignored by equals, hashCode, toString and copy. They revert to these defaults after
     * unparcelling.
     */
    var birthdayNotifyHour: Int = 11
    var birthdayNotifyMinute: Int = 0
    var birthdayBefore: String = "0"


    /**
     * Like the birthday fields above, this flag does not survive a Parcel round trip.
     */
    var lifetimeEnabled: Boolean = false


    /**
     * Same effect as assigning dateBegin; millisDateBegin reflects the new value on its next read.
     */
    fun setStart(start: String?) {
        dateBegin = start
    }

    fun setEnd(end: String?) {
        dateEnd = end
    }

    fun createDefaultStart(): Long {
        val calendar = Calendar.getInstance()
        // Adding zero days leaves today's date, so the result is the millis of today's midnight as
        // DateUtil defines it.
        calendar.add(Calendar.DAY_OF_MONTH, 0)
        return DateUtil.resetTimeToMidnight(calendar.timeInMillis)
    }

    fun createDefaultEnd(): Long {
        val calendar = Calendar.getInstance()
        // Calendar carries month and year over: called on 28 December, this lands on 4 January
        // before the time is cleared.
        calendar.add(Calendar.DAY_OF_MONTH, 7)
        return DateUtil.resetTimeToMidnight(calendar.timeInMillis)
    }

    /**
     * Parsed again on each access rather than cached, so it always matches the current dateBegin
     * string.
     */
    val millisDateBegin: Long get() {
        return DateUtil.getMillis(dateBegin)
    }

    val millisDateEnd: Long get() {
        return DateUtil.getMillis(dateEnd)
    }

    val millisDateLifetime: Long get() {
        // When lifetime is null, null is handed to DateUtil.getMillis, and the result is whatever
        // that method returns for null.
        val _lifetime = lifetime?.date
        return DateUtil.getMillis(_lifetime)
    }


    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Checks only constructor fields, the same set hashCode uses, so equal objects always produce
     * equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BonusProgram) return false

        if (id != other.id) return false
        if (active != other.active) return false
        if (name != other.name) return false
        if (dateBegin != other.dateBegin) return false
        if (dateEnd != other.dateEnd) return false
        if (pay_limit != other.pay_limit) return false
        if (iconId != other.iconId) return false
        if (cashback != other.cashback) return false
        if (background != other.background) return false
        if (lifetime != other.lifetime) return false
        if (levels != other.levels) return false
        if (levelsCount != other.levelsCount) return false
        if (author != other.author) return false
        if (insertDate != other.insertDate) return false
        if (updateDate != other.updateDate) return false
        if (birthdayBonus != other.birthdayBonus) return false
        // Float.compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the bit-based Float.hashCode used below.
        if (birthdaySum.compareTo(other.birthdaySum) != 0) return false
        if (timeBefore != other.timeBefore) return false
        if (timeNotify != other.timeNotify) return false
        if (cashbackEnabled != other.cashbackEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier fold over the fields in declaration order, with each null field
        // contributing 0.
        var result = id.hashCode()
        result = 31 * result + active.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (dateBegin?.hashCode() ?: 0)
        result = 31 * result + (dateEnd?.hashCode() ?: 0)
        result = 31 * result + (pay_limit?.hashCode() ?: 0)
        result = 31 * result + (iconId?.hashCode() ?: 0)
        result = 31 * result + (cashback?.hashCode() ?: 0)
        result = 31 * result + background.hashCode()
        result = 31 * result + (lifetime?.hashCode() ?: 0)
        result = 31 * result + levels.hashCode()
        result = 31 * result + levelsCount.hashCode()
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + (insertDate?.hashCode() ?: 0)
        result = 31 * result + (updateDate?.hashCode() ?: 0)
        result = 31 * result + birthdayBonus.hashCode()
        result = 31 * result + birthdaySum.hashCode()
        result = 31 * result + timeBefore.hashCode()
        result = 31 * result + timeNotify.hashCode()
        result = 31 * result + cashbackEnabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "BonusProgram(id=$id, active=$active, name=$name, dateBegin=$dateBegin, dateEnd=$dateEnd, pay_limit=$pay_limit, iconId=$iconId, cashback=$cashback, background=$background, lifetime=$lifetime, levels=$levels, levelsCount=$levelsCount, author=$author, insertDate=$insertDate, updateDate=$updateDate, birthdayBonus=$birthdayBonus, birthdaySum=$birthdaySum, timeBefore=$timeBefore, timeNotify=$timeNotify, cashbackEnabled=$cashbackEnabled)"
    }

    /**
     * Every write here has a matching read in CREATOR at the same position, so reordering or
     * adding a field means changing both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeInt(this.active)
        dest.writeString(this.name)
        dest.writeString(this.dateBegin)
        dest.writeString(this.dateEnd)
        dest.writeString(this.pay_limit)
        dest.writeString(this.iconId)
        dest.writeString(this.cashback)
        // background is non-null, so it is written directly without a presence flag.
        this.background.writeToParcel(dest, flags)
        // A 0 or 1 flag marks whether lifetime follows, and CREATOR reads the flag before deciding
        // whether to build one.
        if (this.lifetime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.lifetime!!.writeToParcel(dest, flags)
        }
        // The list size is written first so the reader knows how many Level entries to read back.
        dest.writeInt(this.levels.size)
        for (lvl in this.levels) {
            lvl.writeToParcel(dest, flags)
        }
        dest.writeInt(this.levelsCount)
        dest.writeString(this.author)
        dest.writeString(this.insertDate)
        dest.writeString(this.updateDate)
        dest.writeInt(this.birthdayBonus)
        dest.writeFloat(this.birthdaySum)
        dest.writeInt(this.timeBefore)
        dest.writeInt(timeNotify)
        dest.writeInt(cashbackEnabled)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BonusProgram> = object : Parcelable.Creator<BonusProgram> {
            // Kotlin evaluates arguments left to right, so these reads consume the parcel in the
            // order writeToParcel produced.
            override fun createFromParcel(source: Parcel): BonusProgram = BonusProgram(
                    source.readInt(),
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    Background.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else Lifetime.CREATOR.createFromParcel(source),
                    ArrayList<Level>().apply { repeat(source.readInt()) { add(Level.CREATOR.createFromParcel(source)) } },
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    source.readFloat(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt()
            )

            // Required by the Parcelable.Creator contract, and the returned array has every slot
            // null.
            override fun newArray(size: Int): Array<BonusProgram?> = arrayOfNulls(size)
        }

        /**
         * As const values these strings are inlined at each place they are used.
         */
        const val MONTH: String = "month"
        const val WEEK: String = "week"
        const val DATE: String = "date"


    }
}
