/*
 * Holds the latest app event in a StateFlow, so new collectors receive it immediately.
 */
package ru.garnetix.beauty.business.common.utils.event_bus

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object EventBus {
    private val _events = MutableStateFlow<Event?>(null)
    val events: StateFlow<Event?> = _events.asStateFlow()

    suspend fun send(event: Event?) {
        _events.emit(event)
    }

    fun trySend(event: Event) {
        _events.tryEmit(event)
    }

    /**
     * StateFlow skips values equal to the current one, so a repeated RefreshAppointment reaches
     * collectors only after clear.
     */
    fun clear() {
        _events.value = null
    }
}
