/*
 * Replaces the view model's project list with the data carried in a projects response.
 */
package ru.garnetix.beauty.business.activity.main

import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectsResponse

private suspend fun MainViewModel.applyProjects(response: ProjectsResponse) {
    updateState {
        it.copy(projects = response.data)
    }
}
