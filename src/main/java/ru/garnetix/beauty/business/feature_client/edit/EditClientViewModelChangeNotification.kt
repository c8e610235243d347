/*
 * Builds a reducer that copies the six notification and reminder flags from the given Client onto
 * a ClientState and leaves its other fields unchanged.
 */
package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

/**
 * The client is captured, so its flags are read when the returned lambda runs.
 */
internal fun changeNotification(client: Client): suspend (ClientState) -> ClientState = {
    it.copy(
        notificationAppointment = client.notificationAppointment,
        remindAppointment = client.remindAppointment,
        askReviewAppointment = client.askReviewAppointment,
        repeatVisitAppointment = client.repeatVisitAppointment,
        birthdayGreetings = client.birthdayGreetings,
        cancelledVisit = client.cancelledVisit,
    )
}
