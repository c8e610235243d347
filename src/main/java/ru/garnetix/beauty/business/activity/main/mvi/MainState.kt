/*
 * Mutable state: a project list, an optional selected project and two flags, all defaulted.
 */
package ru.garnetix.beauty.business.activity.main.mvi

import ru.garnetix.beauty.business.common.entity.Project

data class MainState(
    var projects: List<Project> = emptyList(),
    var selectedProject: Project? = null,
    var wasPromo: Boolean = false,
    var wasCreated: Boolean = false
)
