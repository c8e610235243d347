/*
 * Broadcasts Event.RefreshAppointment on the shared EventBus, suspending for as long as send does.
 */
package ru.garnetix.beauty.business.feature_sale.sale

import ru.garnetix.beauty.business.common.utils.event_bus.Event
import ru.garnetix.beauty.business.common.utils.event_bus.EventBus

internal suspend fun refreshAppointmentOnSaleDeleted() {
    EventBus.send(Event.RefreshAppointment)
}
