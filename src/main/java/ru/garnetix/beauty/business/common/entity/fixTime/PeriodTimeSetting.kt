/*
 * Builds and holds a period's list of selectable time slots, plus its break ranges, by stepping
 * from startTimeRange to endTimeRange in timeStep minutes. Each slot is checked when its label,
 * built from DateUtil's formatting of the minute value plus ":00", appears in the caller's data.
 * The generate methods clear and refill timesList or unavailableTimesList, so range and step must
 * be set before calling them. The query methods then filter that list by checked flag or by
 * minute-of-day band. Parceling writes each list as its size followed by its items, and CREATOR
 * reads the fields back in the same order.
 */
package ru.garnetix.beauty.business.common.entity.fixTime

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import kotlin.math.abs

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.utils.DateUtil

data class PeriodTimeSetting(
    var timesList: ArrayList<Time> = arrayListOf(),
    var unavailableTimesList: ArrayList<UnavailableTime> = arrayListOf(),
    var startTimeRange: Int = 480,
    var endTimeRange: Int = 1320,
    var timeStep: Int = 5,
    var timeFilters: ArrayList<Time> = arrayListOf()
) : Parcelable, java.io.Serializable {

    // Набор фильтров шага всегда фиксированный, переданное значение заменяется
    init {
        // Any timeFilters passed in is replaced, so copies and parcel-restored objects also get
        // these seven filters; each label uses only the first character of the localized short
        // unit string.
        timeFilters = arrayListOf(
            Time("5 ${App.getStr(R.string.shortMin)[0]}", 5, false),
            Time("15 ${App.getStr(R.string.shortMin)[0]}", 15, false),
            Time("30 ${App.getStr(R.string.shortMin)[0]}", 30, false),
            Time("60 ${App.getStr(R.string.shortMin)[0]}", 60, false),
            Time("90 ${App.getStr(R.string.shortMin)[0]}", 90, false),
            Time("2 ${App.getStr(R.string.shortHour)[0]}", 120, false),
            Time("3 ${App.getStr(R.string.shortHour)[0]}", 180, false)
        )
    }

    /**
     * Time and UnavailableTime elements are copied one by one, so changes to the copy's slots
     * don't reach this object; the timeFilters argument has no lasting effect because the
     * constructor's init replaces it.
     */
    fun copyPeriodTimeSetting(
        timesList: ArrayList<Time> = this.timesList.mapTo(ArrayList()) { it.copy() },
        unavailableTimesList: ArrayList<UnavailableTime> = this.unavailableTimesList.mapTo(ArrayList()) { it.copy() },
        startTimeRange: Int = this.startTimeRange,
        endTimeRange: Int = this.endTimeRange,
        timeStep: Int = this.timeStep,
        timeFilters: ArrayList<Time> = this.timeFilters
    ): PeriodTimeSetting {
        return PeriodTimeSetting(timesList, unavailableTimesList, startTimeRange, endTimeRange, timeStep, timeFilters)
    }

    /** Создает времяна неделе */
    fun generateTimesFromWeek(timesUI: List<String>) {
        timesList.clear()
        // Both bounds at zero means no range is set, so timesList stays empty; a single zero bound
        // still generates.
        if (startTimeRange != 0 || endTimeRange != 0) {
            var time = startTimeRange
            // The end bound is inclusive: 480..1320 with step 5 gives (1320-480)/5+1 = 169 slots.
            while (time <= endTimeRange) {
                val timeUI = "${DateUtil.createUnixTimeWithoutAmPmFormat(time)}:00"
                timesList.add(Time(timeUI, time, timesUI.contains(timeUI)))
                time += timeStep
            }
        }
    }

    /** Создает времяна конкрентый день */
    fun generateTimesFromDate(timesOnDate: List<TimeOnDate>) {
        timesList.clear()
        // Only entries typed "workTimes" mark slots as checked; their time strings must equal the
        // generated labels exactly.
        val workTimes = timesOnDate.filter { it.type == "workTimes" }.map { it.time }
        if (startTimeRange != 0 || endTimeRange != 0) {
            var time = startTimeRange
            while (time <= endTimeRange) {
                val timeUI = "${DateUtil.createUnixTimeWithoutAmPmFormat(time)}:00"
                timesList.add(
                    Time(
                        timeUI = timeUI,
                        duration = time,
                        checked = workTimes.contains(timeUI),
                        visible = time >= startTimeRange
                    )
                )
                time += timeStep
            }
        }
    }

    fun generateUnavailableTimesList(timesOnDate: List<TimeOnDate>) {
        unavailableTimesList.clear()
        // Only "breakRanges" entries become unavailable times; a null time is stored as an empty
        // string, and each entry is set up with generateTime before it is added.
        timesOnDate.filter { it.type == "breakRanges" }.apply {
            if(isNotEmpty())
                for (i in this) {
                    val unavailableTime = UnavailableTime(i.time ?: "", i.duration)
                    unavailableTime.generateTime()
                    unavailableTimesList.add(unavailableTime)
                }
        }
    }

    /**
     * The step reset to 15 differs from the constructor's default step of 5.
     */
    fun resetTimesRangeAndStep(){
        startTimeRange = 480
        endTimeRange = 1320
        timeStep = 15
    }

    /**
     * True when at least one slot is checked or at least one break range exists.
     */
    fun hasSettings() = timesList.find { it.checked } != null || unavailableTimesList.isNotEmpty()

    fun getAvailableTimes() = ArrayList(timesList.filter { it.checked })

    /**
     * The three bands split minutes of the day as 0-719, 720-1079 and 1080-1439, and no slot falls
     * in two of them; a slot outside 0..1439 appears in none.
     */
    fun getMorningDays() = ArrayList(timesList.filter { it.duration >= 0 && it.duration < 720 })

    fun getNoonDays() = ArrayList(timesList.filter { it.duration >= 720 && it.duration < 1080 })

    fun getEveningDays() = ArrayList(timesList.filter { it.duration >= 1080 && it.duration < 1440 })

    /**
     * Infers the step from the minute part of each checked label, which must hold a ':' followed
     * by at least two characters. A minute of "05" sets 5 at once. Any "15" or "45" gives 15, and
     * no "30" gives 60. Otherwise the step is 90 only when each gap between consecutive checked
     * minutes is 90, as in 09:00, 10:30, 12:00, and 30 otherwise.
     */
    private fun determineTimeStep() {
        val timeUI = timesList.filter { it.checked }.map { timeItem ->
            val time = timeItem.timeUI.split(':')
            if (time[1][0] == '0') {
                if (time[1][1] == '5') {
                    timeStep = 5
                    return
                }
                else time[1][1]
            }
            else time[1]
        }
        when {
            timeUI.contains("15") || timeUI.contains("45") -> timeStep = 15
            !timeUI.contains("30") -> timeStep = 60
            else -> {
                val minutes = timesList.filter { it.checked }.map { DateUtil.getMinutesFromTime(it.timeUI) }
                minutes.forEachIndexed { index, minute ->
                    if(index != minutes.lastIndex)
                        if(abs(minutes[index+1] - minute) != 90) {
                            timeStep = 30
                            return
                        }
                }
                timeStep = 90
            }
        }
    }


    /**
     * The write order must match the read order in createFromParcel, or the fields are restored
     * shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(timesList.size)
        timesList.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(unavailableTimesList.size)
        unavailableTimesList.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(startTimeRange)
        parcel.writeInt(endTimeRange)
        parcel.writeInt(timeStep)
        parcel.writeInt(timeFilters.size)
        timeFilters.forEach { it.writeToParcel(parcel, flags) }
    }

    /**
     * Zero marks that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PeriodTimeSetting> = object : Parcelable.Creator<PeriodTimeSetting> {
            // The timeFilters read here are passed to the constructor, and its init then replaces
            // them.
            override fun createFromParcel(parcel: Parcel): PeriodTimeSetting {
                val timesList = arrayListOf<Time>()
                val timesListSize = parcel.readInt()
                for(i in 0 until timesListSize)
                    timesList.add(parcelableCreator<Time>().createFromParcel(parcel))
                val unavailableTimesList = arrayListOf<UnavailableTime>()
                val unavailableTimesListSize = parcel.readInt()
                for(i in 0 until unavailableTimesListSize)
                    unavailableTimesList.add(parcelableCreator<UnavailableTime>().createFromParcel(parcel))
                val startTimeRange = parcel.readInt()
                val endTimeRange = parcel.readInt()
                val timeStep = parcel.readInt()
                val timeFilters = arrayListOf<Time>()
                val timeFiltersSize = parcel.readInt()
                for(i in 0 until timeFiltersSize)
                    timeFilters.add(parcelableCreator<Time>().createFromParcel(parcel))
                return PeriodTimeSetting(
                    timesList,
                    unavailableTimesList,
                    startTimeRange,
                    endTimeRange,
                    timeStep,
                    timeFilters
                )
            }

            // Gives the platform an empty array of the requested size for bulk unparceling.
            override fun newArray(size: Int): Array<PeriodTimeSetting?> {
                return arrayOfNulls(size)
            }

        }
    }
}
