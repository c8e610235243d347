package ru.garnetix.beauty.business.common.data.database

import android.database.Cursor
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.User

/**
 * This is the local storage contract for projects and the single current user. checkedProject and
 * getCheckedProjectOrNull both resolve the id saved in Preferences. Only the OrNull form promises
 * null when that project is absent. insertAll does not replace earlier rows, so call
 * deleteAllProjects before it to avoid duplicate projects.
 */
interface DatabaseQueryInterface {
    //    ========================================= RoomQuery FOR Project Table ===============================================//
    /**
     * This method allows you to make query to get a list of all Project
     * from instance of local database
     */
    fun getAll(): List<Project>

    /**
     * this method allows you to get selected Project from database
     *
     * @return Project by Id or null if Project with this id don't exist in database
     */
    fun getProjectById(id: Long): Project?

    /**
     * this method allows you to get Checked Project from database
     */
    val checkedProject: Project

    /**
     * this method allows you to get Checked Project from database
     * @return Project by Id or null if Project with this id don't exist in database
     */
    fun getCheckedProjectOrNull(): Project?

    /**
     * this method allows you to update the selected Project from database
     */
    fun updateProject(project: Project)

    /**
     * this method allows you to insert the selected Project to database
     */
    fun insertProject(project: Project)

    /**
     * This method allows you insert new list of Projects into database
     * but must be used after deleteAll method to avoid duplicate project
     * into database
     */
    fun insertAll(projects: List<Project>)

    /**
     * this method allows you to delete all Project from Database
     */
    fun deleteAllProjects()

    /**
     * This method allows you to delete project by id
     *
     * @param id is the id of project in database
     */
    fun deleteProjectById(id: Long)

    //    ========================================= RawQuery FOR User Table ===============================================//
    /**
     * This method let you to save the current user in database
     *
     * @param user is the instance of current user
     */
    fun saveUserToDB(user: User)

    /**
     * This method let you to get the current user information from database
     */
    fun getDBUser(): User?

    val userCursor: Cursor

    /**
     * This method allows you to delete the current user information from database.
     */
    fun deleteUser()
}
