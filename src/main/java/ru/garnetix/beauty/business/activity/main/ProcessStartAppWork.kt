package ru.garnetix.beauty.business.activity.main

import ru.garnetix.beauty.business.activity.main.mvi.MainIntent
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectsResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper

/**
 * Runs after the project list has loaded: replaces the stored projects and either just updates
 * state (push start) or starts the initial loads.
 */
internal suspend fun processStartAppWork(push: Boolean, response: ProjectsResponse,
        model: MainViewModel) {
    if (push) {
        AnalyticsHelper.sendEvent("push_opened")
    }
    // Clear before inserting so the stored projects match the response exactly; inserting first
    // would have the new rows wiped.
    Repository.getInstance().deleteAllProjects()
    Repository.getInstance().insertAll(response.data)
    // An empty response keeps the previously checked project id.
    if (response.data.isNotEmpty()) {
        Preferences.getInstance().checkedProjectId = response.data[0].id
    }
    // A push start only refreshes the list and queues no intents here.
    if (push) {
        model.updateState { state ->
            state.copy(projects = response.data)
        }
    } else {
        var intents = arrayOf(
                MainIntent.LoadHistory,
                MainIntent.CheckNotifications(),
                MainIntent.DeviceSend,
                MainIntent.LoadBadges
        )

        // Without any project the user is led to create one
        if (response.data.isEmpty()) {
            intents += MainIntent.NewProject
        }
        model.updateStateAndExecuteIntents({ state ->
            state.copy(projects = response.data)
        }, *intents)
    }
}
