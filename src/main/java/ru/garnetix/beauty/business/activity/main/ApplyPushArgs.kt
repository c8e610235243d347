/*
 * Passes a possibly null project and push to the view model as an ApplyPushArgsFromSnack intent.
 */
package ru.garnetix.beauty.business.activity.main

import ru.garnetix.beauty.business.activity.main.mvi.MainIntent
import ru.garnetix.beauty.business.common.base.push.message.Push
import ru.garnetix.beauty.business.common.entity.Project

private suspend fun MainViewModel.applyPushArgs(
    project: Project?,
    push: Push?,
) {
    updateStateAndExecuteIntents({
        // A copy with no changed fields, so the state stays equal and only the intent adds
        // anything.
        it.copy()
    }, intents = arrayOf(
        MainIntent.ApplyPushArgsFromSnack(
            project = project,
            push = push,
        ),
    ))
}
