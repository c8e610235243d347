/*
 * A reminder keyed by hour, whose title is looked up among the stored owner reminders when it is
 * built, and which round-trips through a Parcel.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.preferences.Preferences

/**
 * Only hour is in the primary constructor, so the generated equals and hashCode compare hour
 * alone.
 */
data class ReminderTime(
    var hour: Int
    ) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readInt()) {
        // The init lookup has already run through this(...), and these reads replace its title and
        // the defaults, in the order writeToParcel wrote them.
        title = parcel.readString().toString()
        isEnabled = parcel.readByte() != 0.toByte()
        value = parcel.readInt()
    }

    var title: String = ""
    var isEnabled = false
    private var value = 0

    fun setValue(value: Int) {
        this.value = value
    }

    fun getValue(): Int {
        // Uses integer division by 60, so 120 gives 2 and 90 gives 1.
        return if (value != 0) value / 60 else value
    }

    init {
        val times = Preferences.getInstance().remindersOwner
        // Finds a stored entry whose getValue equals hour, and falls back to the no string when
        // none matches.
        val s = times.firstOrNull { it.getValue() == hour }
        title = s?.title ?: App.getStr(R.string.no)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(hour)
        parcel.writeString(title)
        parcel.writeByte(if (isEnabled) 1 else 0)
        parcel.writeInt(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReminderTime> {
        override fun createFromParcel(parcel: Parcel): ReminderTime {
            return ReminderTime(parcel)
        }

        override fun newArray(size: Int): Array<ReminderTime?> {
            return arrayOfNulls(size)
        }
    }
}
