/*
 * Moves the chosen project to the front of the project list, writes that list to the Repository
 * singleton, and returns state holding both the new list and the selection.
 */
package ru.garnetix.beauty.business.activity.main

import ru.garnetix.beauty.business.activity.main.mvi.MainState
import ru.garnetix.beauty.business.common.base.insertAt
import ru.garnetix.beauty.business.common.base.removeIf
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Project

internal fun selectProjectState(state: MainState,
        project: Project): MainState {
    val list = state.projects.removeIf { it.id == project.id }.insertAt(0, project)
    // The stored projects are cleared first, and then the reordered list is written back.
    Repository.getInstance().deleteAllProjects()
    Repository.getInstance().insertAll(list)
    return state.copy(
            projects = list,
            selectedProject = project
    )
}
