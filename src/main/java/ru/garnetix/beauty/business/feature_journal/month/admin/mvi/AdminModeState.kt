package ru.garnetix.beauty.business.feature_journal.month.admin.mvi

import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.Year
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_journal.month.admin.MonthsData

/**
 * Each default reads System.currentTimeMillis() separately, so month, year and day may come from
 * different instants at a boundary. copy() shares the mutable lists, sets and maps with the
 * original.
 */
data class AdminModeState(
    val init: Boolean = false,
    var loading: Boolean = false,
    val project: Project,

    // Данные о текущем рабочем периоде
    var currentMonth: Int = DateUtil.getMonthFromDate(System.currentTimeMillis()),  // Это активный месяц
    var currentYear: Int = DateUtil.getYearFromDate(System.currentTimeMillis()),    // Это активный год

    val workers: MutableList<Worker> = mutableListOf(),
    val days: MonthsData,

    // Сегодняшняя дата и данные по месяцам
    val nowMonth: Int = DateUtil.getMonthFromDate(System.currentTimeMillis()),
    val nowYear: Int = DateUtil.getYearFromDate(System.currentTimeMillis()),
    val nowDay: Int = DateUtil.getDayFromDate(System.currentTimeMillis()),
    val table: LinkedHashMap<Int, MonthsData> = linkedMapOf(),
    val loadedMonths: MutableSet<String> = mutableSetOf(),

    // Данные для хоризонтального списка с годами
    var years: MutableList<Year> = mutableListOf(),
    var currentPage: Int = 0, // текущая вкладка в хоризонтальном списке
    var forcePage: Boolean = false
)
