/*
 * Models one worker's day schedule. Gson fills the four raw time strings and the entries list, and
 * Time values are derived from those strings on read unless a setter has stored an explicit value.
 * The public start and end properties widen the scheduled range to cover entries that fall outside
 * it. The range from entries comes either from Entries.calculateTimeRange or from
 * recalculateTimeRange, which writes custom overrides. Parcelling carries only the four strings
 * and the entries, so every assigned or derived Time is rebuilt after a round trip.
 */
package ru.garnetix.beauty.business.common.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import ru.garnetix.beauty.business.common.entity.journal.Time
import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * Gson maps the schedule times as raw strings; the Time values below are rebuilt from them on
 * every read unless they were assigned through the setters.
 */
class WorkerJournal(
    @SerializedName("time_from") val startJournal: String? = null,
    @SerializedName("time_to") val endJournal: String? = null,
    @SerializedName("break_from") val breakJournalStart: String? = null,
    @SerializedName("break_to") val breakJournalEnd: String? = null,

    @SerializedName("records") val entries: Entries = Entries(),
) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes: four schedule strings, then the entries
     * block.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        Entries.CREATOR.createFromParcel(parcel),
    )

    /**
     * Keeps the entries and the earliest start and latest end among them; both bounds stay null
     * until calculateTimeRange runs, and neither is parcelled.
     */
    class Entries(
        val list: ArrayList<Entry> = ArrayList<Entry>(),
    ) : Parcelable {

        var entriesStart: Time? = null
        var entriesEnd: Time? = null

        constructor(parcel: Parcel) : this() {
            // The count prefix from writeToParcel says how many entries follow; a count of 0
            // yields an empty list.
            repeat(parcel.readInt()) {
                list.add(parcelableCreator<Entry>().createFromParcel(parcel))
            }
        }

        // Never resets the bounds first, so calling it again keeps any wider value found by an
        // earlier call.
        fun calculateTimeRange() {
            list.forEach {
                checkScheduleLimits(it)
            }
        }

        private fun checkScheduleLimits(entry: Entry) {
            val timeStart = Time(entry.timeBegin, true)
            val timeEnd = Time(entry.timeEnd, false)
            // The first entry initialises both bounds; later ones replace them only when they
            // compare less or more. With begins A, B, C where B compares less than the others,
            // entriesStart ends as B's Time.
            if (entriesStart == null || timeStart.less(entriesStart)) entriesStart = timeStart
            if (entriesEnd == null || timeEnd.more(entriesEnd)) entriesEnd = timeEnd
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Entries> {
            override fun createFromParcel(parcel: Parcel): Entries {
                return Entries(parcel)
            }

            override fun newArray(size: Int): Array<Entries?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Parsed from time_from on every read until setStartTime stores a value.
     */
    private var realStart: Time? = null
        get() = field ?: startJournal?.let {
            Time(DateUtil.getMillisWithTimeV2(it), true)
        }

    private var realEnd: Time? = null
        get() = field ?: endJournal?.let {
            val time = Time(DateUtil.getMillisWithTimeV2(it), false)
            // An end time parsed with hour 0 is passed through set24 before it is returned.
            if (time.hour == 0) time.set24()
            time
        }

    @Transient
    private var breakStartAssigned = false

    @Transient
    private var breakEndAssigned = false

    /**
     * Until the setter runs, each read parses break_from again; after any assignment, null
     * included, the stored field is returned and the raw string is ignored.
     */
    var breakStart: Time? = null
        get() = if (breakStartAssigned) field else breakJournalStart?.let {
            Time(DateUtil.getMillisWithTimeV2(it), true)
        }
        set(value) {
            field = value
            breakStartAssigned = true
        }

    var breakEnd: Time? = null
        get() = if (breakEndAssigned) field else breakJournalEnd?.let {
            Time(DateUtil.getMillisWithTimeV2(it), false)
        }
        set(value) {
            field = value
            breakEndAssigned = true
        }

    private var hasBreak: Boolean = false
        get() {
            // A break counts only when breakStart exists and differs from breakEnd, so equal start
            // and end times give false.
            if (breakStart == null) return false
            return breakStart?.let {
                !it.equals(breakEnd)
            } ?: false
        }

    // Entries ending later than the schedule widen the visible range
    private var customEnd: Time? = null
        get() = endJournal?.run {
            field ?: entries.entriesEnd?.takeIf { it.more(realEnd) } ?: realEnd
        }

    private var customStart: Time? = null
        get() = startJournal?.run {
            // Mirrors customEnd: null without time_from, otherwise override, then the entries'
            // start if it compares less than realStart, then realStart.
            field ?: entries.entriesStart?.takeIf { it.less(realStart) } ?: realStart
        }

    /**
     * Falls back to realEnd when customEnd is null, for example when time_to is missing but
     * setEndTime was called.
     */
    val end: Time? get() = customEnd ?: realEnd
    val start: Time? get() = customStart ?: realStart
    fun hasBreak() = hasBreak


    fun recalculateTimeRange() {
        // Clearing the overrides first lets start and end fall back to the entries range or the
        // real times before each entry is compared.
        customEnd = null
        customStart = null
        entries.list.forEach {
            checkScheduleLimits(it)
        }
    }

    private fun checkScheduleLimits(entry: Entry) {
        val timeStart = Time(entry.timeBegin, true)
        val timeEnd = Time(entry.timeEnd, false)
        // Compares against the current end, which already includes earlier entries, so after the
        // loop the override holds the widest value seen.
        if (timeEnd.more(end)) {
            customEnd = timeEnd
        }
        if (timeStart.less(start)) {
            customStart = timeStart
        }
    }

    fun setStartTime(time: String?, date: String?) {
        // Stores an explicit start that takes the place of parsing time_from; it is lost after
        // parcelling.
        realStart = Time(DateUtil.createDateTimeV2(date, time), true)

    }

    fun setEndTime(time: String?, date: String?) {
        realEnd = Time(DateUtil.createDateTimeV2(date, time), false)
    }


    /**
     * A non-null string stores a parsed break start; null stores null, which also stops the
     * fallback to break_from.
     */
    fun setBreakStart(startBreak: String?, date: String?) {
        startBreak?.let {
            breakStart = Time(DateUtil.createDateTimeV2(date, startBreak), true)
            hasBreak = true
        } ?: kotlin.run {
            breakStart = null
        }
    }

    fun setBreakEnd(endBreak: String?, date: String?) {
        endBreak?.let {
            breakEnd = Time(DateUtil.createDateTimeV2(date, endBreak), false)
            hasBreak = true
        } ?: kotlin.run {
            breakEnd = null
        }
    }

    fun setHasBreak(state: Boolean) {
        hasBreak = state
    }


    fun add(entry: Entry) {
        // Replaces by id: with ids 1 and 2 present, adding another entry with id 2 drops the old
        // one and appends the new one, giving order 1, 2.
        entries.list.removeIf { it.id == entry.id }
        entries.list.add(entry)
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the Parcel constructor.
        parcel.writeString(startJournal)
        parcel.writeString(endJournal)
        parcel.writeString(breakJournalStart)
        parcel.writeString(breakJournalEnd)
        entries.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<WorkerJournal> {
        override fun createFromParcel(parcel: Parcel): WorkerJournal {
            return WorkerJournal(parcel)
        }

        override fun newArray(size: Int): Array<WorkerJournal?> {
            return arrayOfNulls(size)
        }
    }
}
