/*
 * Builds the next MainState after a project is created: the new project goes to the front of the
 * projects list and wasCreated is set.
 */
package ru.garnetix.beauty.business.activity.main

import ru.garnetix.beauty.business.activity.main.mvi.MainState
import ru.garnetix.beauty.business.common.base.insertAt
import ru.garnetix.beauty.business.common.entity.Project

internal class MainViewModelProcessCreatedProject(
        private val project: Project,
        private val wasPromo: Boolean
) {
    /**
     * Only projects, wasCreated and wasPromo change in the copy; wasPromo takes the value passed
     * to the constructor.
     */
    suspend operator fun invoke(state: MainState): MainState {
        return state.copy(
            projects = state.projects.insertAt(0, project),
            wasCreated = true,
            wasPromo = wasPromo
        )
    }

}
