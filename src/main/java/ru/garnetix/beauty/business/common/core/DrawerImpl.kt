/*
 * Drawer host contract: toggle the drawer, add, remove or update projects, handle project
 * selection and the store, plus inherited appointment and chat opening.
 */
package ru.garnetix.beauty.business.common.core

import ru.garnetix.beauty.business.common.entity.Project

interface DrawerImpl : OpenAppointmentImpl {

    fun enableDrawer()
    fun disableDrawer()
    fun addCreatedProject(project: Project, wasPromo: Boolean)

    fun removeProject(projectId: Int)
    fun updateProject(projectId: Int)

    fun onNewProject()
    fun onProjectSelected(project: Project)

    fun openStore()
}
