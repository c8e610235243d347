/*
 * Returns a copy of the state whose projects are the response data, with every other field kept.
 */
package ru.garnetix.beauty.business.activity.main

import ru.garnetix.beauty.business.activity.main.mvi.MainState
import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectsResponse

private fun MainState.stateWithProjects(registerResponse: ProjectsResponse) = copy(
    projects = registerResponse.data,
)
