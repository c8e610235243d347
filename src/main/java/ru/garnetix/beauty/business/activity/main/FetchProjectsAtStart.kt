package ru.garnetix.beauty.business.activity.main

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectsResponse
import ru.garnetix.beauty.business.common.preferences.Preferences

/**
 * Same request as fetchProjects: the stored current version is sent, and the Result is passed back
 * unchanged.
 */
private suspend fun fetchProjectsAtStart(): Result<ProjectsResponse> {
    return Repository.instance.apiGetProjects(
        Preferences.instance.currentVersion,
    )
}
