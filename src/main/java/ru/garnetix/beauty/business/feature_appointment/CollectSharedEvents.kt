/*
 * Feeds every event from the shared event bus to a SharedEventCollector bound to this fragment.
 */
package ru.garnetix.beauty.business.feature_appointment

import ru.garnetix.beauty.business.common.utils.event_bus.EventBus

private suspend fun EntryPreviewFragment.collectSharedEvents() {
    EventBus.events.collect(SharedEventCollector(this))
}
