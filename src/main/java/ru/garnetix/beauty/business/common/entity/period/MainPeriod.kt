package ru.garnetix.beauty.business.common.entity.period

import java.util.Calendar

/**
 * A period picked by the user: it steps to the next or previous one, offers the periods it can be
 * compared with, and carries the chosen comparison.
 */
abstract class MainPeriod : Period {

    constructor(calendar: Calendar) : super(calendar)

    constructor(start: String, end: String) : super(start, end)

    var selectedComparedPeriod: Period? = null

    var compareEnabled: Boolean = false

    /**
     * Built from the current bounds on every read.
     */
    val comparedPeriods: ArrayList<Period>
        get() = createComparedPeriods()

    abstract fun createComparedPeriods(): ArrayList<Period>

    /**
     * The same kind of period starting from the given calendar, with the comparison carried over.
     */
    abstract fun cloneWithCalendar(calendar: Calendar): MainPeriod

    abstract fun next(): MainPeriod

    abstract fun prev(): MainPeriod
}
