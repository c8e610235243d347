/*
 * Turns push-notification extras into a batch of main-screen intents and passes them to the view
 * model in a single call, together with a state update that selects the given project.
 */
package ru.garnetix.beauty.business.activity.main

import android.os.Bundle
import ru.garnetix.beauty.business.activity.main.mvi.MainIntent
import ru.garnetix.beauty.business.common.base.push.isAppointmentPush
import ru.garnetix.beauty.business.common.base.push.isDialogPush
import ru.garnetix.beauty.business.common.base.push.isLinkPush
import ru.garnetix.beauty.business.common.base.push.isManualPush
import ru.garnetix.beauty.business.common.base.push.isReviewPush
import ru.garnetix.beauty.business.common.entity.Project

internal suspend fun processWorkersIntents(pushArgs: Bundle?, model: MainViewModel,
        project: Project) {
    var intents: Array<MainIntent> = emptyArray()

    // The checks are independent, so a bundle matching several push kinds queues several intents,
    // in the order reviews, chat, appointment, notifications, link.
    if (pushArgs != null && isReviewPush(pushArgs)) {
        intents += MainIntent.OpenReviews
    }
    if (pushArgs != null && isDialogPush(pushArgs)) {
        intents += MainIntent.OpenChat(pushArgs)
    }
    if (pushArgs != null && isAppointmentPush(pushArgs)) {
        intents += MainIntent.OpenAppointment(pushArgs)
    }
    if (pushArgs != null && isManualPush(pushArgs)) {
        intents += MainIntent.CheckNotifications()
    }
    if (pushArgs != null && isLinkPush(pushArgs)) {
        // Bundle.getString returns null when the key is absent, so OpenLink can receive null.
        intents += MainIntent.OpenLink(pushArgs.getString("link"))
    }
    // Banners are queued last in every case, even when pushArgs is null and nothing else was
    // added.
    intents += MainIntent.LoadBanners


    // Sets the project and resets both state flags to false
    model.updateStateAndExecuteIntents({ state ->
        state.copy(
                state.projects,
                project,
                false,
                false
        )
    }, *intents)
}
