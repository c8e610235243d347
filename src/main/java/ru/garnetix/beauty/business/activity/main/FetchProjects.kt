package ru.garnetix.beauty.business.activity.main

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectsResponse
import ru.garnetix.beauty.business.common.preferences.Preferences

/**
 * The request sends the stored current version, and the Result must be checked by callers before
 * its data is applied.
 */
private suspend fun fetchProjects(): Result<ProjectsResponse> {
    return Repository.instance.apiGetProjects(
        Preferences.instance.currentVersion,
    )
}
