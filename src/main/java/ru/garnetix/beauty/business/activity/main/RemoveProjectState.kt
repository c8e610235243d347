/*
 * Builds a new state whose project list is the result of removeIf, matching entries by id against
 * the given business id.
 */
package ru.garnetix.beauty.business.activity.main

import ru.garnetix.beauty.business.activity.main.mvi.MainState
import ru.garnetix.beauty.business.common.base.removeIf

private fun MainState.removeProjectState(businessId: Int): MainState {
    val newProjects = projects.removeIf { businessId == it.id }

    return copy(
        projects = newProjects,
    )
}
