/*
 * Reacts to bus events for an entry preview fragment: RefreshAppointment makes the fragment update
 * its entry and then clears the bus, while null is ignored.
 */
package ru.garnetix.beauty.business.feature_appointment

import kotlinx.coroutines.flow.FlowCollector

import ru.garnetix.beauty.business.common.utils.event_bus.Event
import ru.garnetix.beauty.business.common.utils.event_bus.EventBus

private class SharedEventCollector(private val fragment: EntryPreviewFragment) :
    FlowCollector<Event?> {

    override suspend fun emit(value: Event?) {
        when (value) {
            Event.RefreshAppointment -> {
                fragment.updateEntry()
                EventBus.clear()
            }

            null -> Unit
        }
    }

}
