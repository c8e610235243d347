/*
 * Sends Event.RefreshAppointment through EventBus; the body matches
 * refreshAppointmentOnSaleDeleted line for line.
 */
package ru.garnetix.beauty.business.feature_sale.sale

import ru.garnetix.beauty.business.common.utils.event_bus.Event
import ru.garnetix.beauty.business.common.utils.event_bus.EventBus

internal suspend fun refreshAppointmentOnSendSaveEvent() {
    EventBus.send(Event.RefreshAppointment)
}
