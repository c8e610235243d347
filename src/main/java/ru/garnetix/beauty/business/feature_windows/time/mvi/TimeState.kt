/*
 * Holds the immutable screen state for choosing time windows: display mode, slot items and the
 * time-of-day filters offered.
 */
package ru.garnetix.beauty.business.feature_windows.time.mvi

import ru.garnetix.beauty.business.feature_windows.main.mvi.SlotListItemUi
import ru.garnetix.beauty.business.feature_windows.rules.mvi.TypeMode

/**
 * By default it shows slots with the morning, afternoon and evening filters, and all set to true.
 */
data class TimeState(
    val type: TypeMode = TypeMode.Slots,
    val slots: ArrayList<SlotListItemUi> = arrayListOf(),
    val allFilters: List<TimeFilter> = listOf(
        TimeFilter.Morning(),
        TimeFilter.Afternoon(),
        TimeFilter.Evening(),
    ),
    val all: Boolean = true,
)
