/*
 * Posts a RefreshAppointment event on the shared EventBus. Because it suspends, it must be called
 * from a coroutine.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create

import ru.garnetix.beauty.business.common.utils.event_bus.Event
import ru.garnetix.beauty.business.common.utils.event_bus.EventBus

internal suspend fun sendRefreshAppointment() {
    EventBus.send(
        Event.RefreshAppointment)
}
