/*
 * Sealed set of events posted through EventBus, with RefreshAppointment its only case.
 */
package ru.garnetix.beauty.business.common.utils.event_bus

sealed class Event {
    data object RefreshAppointment : Event()
}
