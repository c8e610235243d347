/*
 * The three orderings a free-slots list can use: by service, by employee or by date.
 */
package ru.garnetix.beauty.business.feature_windows.main.mvi

sealed class FreeSlotsOrder {
    data object ByService : FreeSlotsOrder()
    data object ByEmployee : FreeSlotsOrder()
    data object ByDate : FreeSlotsOrder()
}
